// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): a feed ad; its view is a plain "AD" view.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import stub.adsdk.AdStubs;

public class KsFeedAd {

    private final KsScene scene;

    KsFeedAd(KsScene scene) {
        this.scene = scene;
    }

    public View getFeedView(Context context) {
        return AdStubs.adView(context, "AD\n快手 信息流\n" + scene.posId, null, null, null, null);
    }

    public int getECPM() {
        return AdStubs.ecpmInt(String.valueOf(scene.posId));
    }
}
