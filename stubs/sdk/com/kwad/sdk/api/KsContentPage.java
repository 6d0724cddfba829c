// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): the content page (short-video feed).
// Its fragment shows one numbered video at a time as a plain text view; a tap on it swipes to the next
// video. Resuming the fragment enters the page and starts (or resumes) the current video, pausing it pauses
// both; a swipe leaves the current item, enters the next one and starts its video.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {

    private final KsScene scene;
    private final PageFragment fragment = new PageFragment();
    private PageListener pageListener;
    private VideoListener videoListener;
    private boolean addSubEnable;

    public static class ContentItem {
        final int position;

        ContentItem(int position) {
            this.position = position;
        }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    KsContentPage(KsScene scene) {
        this.scene = scene;
        fragment.page = this;
    }

    public void setAddSubEnable(boolean enable) {
        this.addSubEnable = enable;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;
        private ContentItem current;
        private TextView text;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setOnClickListener(v -> swipe());
            return text;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page == null) {
                return;
            }
            if (current == null) {
                enter(new ContentItem(1));
            } else {
                if (page.pageListener != null) {
                    page.pageListener.onPageResume(current);
                }
                if (page.videoListener != null) {
                    page.videoListener.onVideoPlayResume(current);
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page == null || current == null) {
                return;
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(current);
            }
            if (page.pageListener != null) {
                page.pageListener.onPagePause(current);
            }
        }

        private void swipe() {
            if (page == null || current == null) {
                return;
            }
            if (page.pageListener != null) {
                page.pageListener.onPageLeave(current);
            }
            enter(new ContentItem(current.position + 1));
        }

        private void enter(ContentItem item) {
            current = item;
            text.setText("快手短视频 " + page.scene.posId + " · 第 " + item.position + " 条");
            if (page.pageListener != null) {
                page.pageListener.onPageEnter(item);
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayStart(item);
            }
        }
    }
}
