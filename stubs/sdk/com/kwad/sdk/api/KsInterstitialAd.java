// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): an interstitial ad, shown as a full-screen "AD" page over the activity: it
// reports the show, a click on it the click, and its "关闭" button removes it and reports the page close.
package com.kwad.sdk.api;

import android.app.Activity;

import stub.adsdk.AdStubs;

public class KsInterstitialAd {

    private final KsScene scene;
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onPageDismiss();
    }

    KsInterstitialAd(KsScene scene) {
        this.scene = scene;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStubs.showScreen(activity, "AD\n快手 插屏\n" + scene.posId,
                () -> listener.onAdShow(),
                () -> listener.onAdClicked(),
                () -> listener.onPageDismiss());
    }
}
