// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): a full-screen video ad, shown as a full-screen "AD" page over the activity:
// it reports the play start, a click on it the click, and its "关闭" button the play end and the page close.
package com.kwad.sdk.api;

import android.app.Activity;

import stub.adsdk.AdStubs;

public class KsFullScreenVideoAd {

    private final KsScene scene;
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    KsFullScreenVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStubs.showScreen(activity, "AD\n快手 全屏视频\n" + scene.posId,
                () -> listener.onVideoPlayStart(),
                () -> listener.onAdClicked(),
                () -> {
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                });
    }

    public int getECPM() {
        return AdStubs.ecpmInt(String.valueOf(scene.posId));
    }
}
