// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): the player widget, a plain
// Fragment showing the current episode in a TextView (a tap on it moves to the next episode).
// Episodes past the config's free count are locked until the app's unlock listener confirms and its
// custom ad verifies the reward; while an episode plays, the play position ticks every second.
package com.bytedance.sdk.djx;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;

import java.util.HashMap;
import java.util.Map;

public class DJXDramaDetailWidget extends Fragment implements IDJXWidget {
    private DJXWidgetDramaDetailParams params;
    private DJXDrama drama;
    private TextView episodeView;
    private int index;
    private long duration;
    private boolean shown;
    private boolean unlocking;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            duration += 1000;
            IDJXDramaListener listener = config().getDramaListener();
            if (listener != null) listener.onDurationChange(duration);
            handler.postDelayed(this, 1000);
        }
    };

    static DJXDramaDetailWidget create(DJXWidgetDramaDetailParams params) {
        DJXDramaDetailWidget widget = new DJXDramaDetailWidget();
        widget.params = params;
        return widget;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (params == null) return new View(requireContext());
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        episodeView = new TextView(requireContext());
        episodeView.setOnClickListener(v -> {
            if (drama != null && !unlocking && index < drama.total) show(index + 1, 0);
        });
        layout.addView(episodeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (config().getCustomProvider() != null) {
            View banner = config().getCustomProvider().getDetailAdBannerView();
            if (banner != null) layout.addView(banner);
        }
        drama = DJXSdk.isStartSuccess() ? DJXSdk.catalog().find(params.getId()) : null;
        if (drama == null) episodeView.setText("drama " + params.getId() + " is not available");
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (drama == null) return;
        if (!shown) {
            shown = true;
            show(Math.max(1, Math.min(params.getIndex(), drama.total)), params.getCurrentDuration());
        } else if (!unlocking && unlocked(index)) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(tick);
        super.onPause();
    }

    private DJXDramaDetailConfig config() {
        return params.getConfig();
    }

    private boolean unlocked(int episode) {
        return DJXSdk.catalog().isUnlocked(drama.id, episode, config().getFreeSet());
    }

    private void show(int episode, long startAt) {
        handler.removeCallbacks(tick);
        index = episode;
        duration = startAt;
        if (!unlocked(episode)) {
            episodeView.setText(drama.title + " 第" + episode + "集 (未解锁)");
            startUnlock(episode);
            return;
        }
        episodeView.setText(drama.title + " 第" + episode + "集 / 共" + drama.total + "集");
        DJXSdk.catalog().recordHistory(drama, episode);
        IDJXDramaListener listener = config().getDramaListener();
        if (listener != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("drama_id", drama.id);
            map.put("index", episode);
            map.put("title", drama.title);
            map.put("total", drama.total);
            map.put("from_gid", params.getFromGid());
            map.put("from", String.valueOf(params.getFrom()));
            listener.onDJXVideoPlay(map);
        }
        if (isResumed()) handler.postDelayed(tick, 1000);
    }

    private void startUnlock(int episode) {
        IDJXDramaUnlockListener listener = config().getUnlockListener();
        if (listener == null) return;
        unlocking = true;
        Map<String, Object> ext = new HashMap<>();
        ext.put("index", episode);
        listener.unlockFlowStart(drama, info -> onConfirm(listener, episode, info), ext);
    }

    private void onConfirm(IDJXDramaUnlockListener listener, int episode, DJXDramaUnlockInfo info) {
        if (info.cancelUnlock) {
            finishUnlock(listener, IDJXDramaUnlockListener.UnlockErrorStatus.USER_CANCEL, null);
            return;
        }
        listener.showCustomAd(drama, new IDJXDramaUnlockListener.CustomAdCallback() {
            @Override
            public void onShow(String adId) {
                DJXSdk.log("unlock ad shown " + adId);
            }

            @Override
            public void onError() {
                finishUnlock(listener, IDJXDramaUnlockListener.UnlockErrorStatus.AD_ERROR, null);
            }

            @Override
            public void onRewardVerify(DJXRewardAdResult result) {
                if (!result.isVerify) {
                    finishUnlock(listener, IDJXDramaUnlockListener.UnlockErrorStatus.REWARD_NOT_VERIFIED, null);
                    return;
                }
                int count = Math.max(1, info.unlockEpisodeCount);
                DJXSdk.catalog().unlock(info.unlockId, episode, count, drama.total);
                Map<String, Object> map = new HashMap<>();
                map.put("index", episode);
                map.put("unlock_count", count);
                map.put("unlock_method", String.valueOf(info.unlockMethod));
                finishUnlock(listener, null, map);
                show(episode, 0);
            }
        });
    }

    private void finishUnlock(IDJXDramaUnlockListener listener, IDJXDramaUnlockListener.UnlockErrorStatus status,
                              Map<String, Object> map) {
        unlocking = false;
        listener.unlockFlowEnd(drama, status, map);
    }
}
