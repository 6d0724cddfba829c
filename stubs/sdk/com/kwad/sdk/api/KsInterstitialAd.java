// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): an interstitial ad, shown as a full-screen "AD" page over the activity that its
// "关闭" button removes.
package com.kwad.sdk.api;

import android.app.Activity;

import stub.adsdk.AdStubs;

public class KsInterstitialAd {

    private final KsScene scene;

    KsInterstitialAd(KsScene scene) {
        this.scene = scene;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdStubs.showScreen(activity, "AD\n快手 插屏\n" + scene.posId, () -> { }, null, () -> { });
    }
}
