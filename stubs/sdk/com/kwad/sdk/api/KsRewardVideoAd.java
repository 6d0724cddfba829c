// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): a rewarded video ad, shown as a full-screen "AD" page over the activity: it
// reports the play start, a click on it the click, and its "关闭" button the play end, the reward (verified)
// and the page close, in that order. It carries no inner ads.
package com.kwad.sdk.api;

import android.app.Activity;

import stub.adsdk.AdStubs;

public class KsRewardVideoAd {

    private final KsScene scene;
    private RewardAdInteractionListener listener;
    private KsInnerAd.KsInnerAdInteractionListener innerListener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(java.util.Map<String, Object> extraInfo);

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int stepType, int stepStatus);
    }

    KsRewardVideoAd(KsScene scene) {
        this.scene = scene;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setInnerAdInteractionListener(KsInnerAd.KsInnerAdInteractionListener listener) {
        this.innerListener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        AdStubs.showScreen(activity, "AD\n快手 激励视频\n" + scene.posId,
                () -> listener.onVideoPlayStart(),
                () -> listener.onAdClicked(),
                () -> {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                    listener.onPageDismiss();
                });
    }

    public int getECPM() {
        return AdStubs.ecpmInt(String.valueOf(scene.posId));
    }
}
