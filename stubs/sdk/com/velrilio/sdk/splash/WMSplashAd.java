// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): a splash ad. loadAdAndShow is refused while the SDK is not started; otherwise
// it reports the load and puts a plain "AD" view with a "跳过" (skip) button into the container. Once on
// screen it reports the show and counts down AdStubs.SPLASH_MILLIS; a click reports a click; skip or the end
// of the countdown reports the close, and also removes the view unless the request disables auto-hide.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import stub.adsdk.AdStubs;

public class WMSplashAd {

    private final Activity activity;
    private final WMSplashAdRequest request;
    private final WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        String placementId = request.getPlacementId();
        AdStubs.post(() -> {
            if (WindMillAd.sharedAds().getContext() == null) {
                listener.onSplashAdFailToLoad(new WindMillError(WindMillError.NOT_STARTED, "WindMillAd is not started"), placementId);
                return;
            }
            AdInfo ad = new AdInfo(placementId);
            listener.onSplashAdSuccessLoad(placementId);
            View[] view = new View[1];
            Runnable close = AdStubs.once(() -> {
                if (!request.isDisableAutoHideAd()) {
                    container.removeView(view[0]);
                }
                listener.onSplashClosed(ad, null);
            });
            view[0] = AdStubs.adView(activity, "AD\nSigMob 开屏\n" + placementId, () -> {
                listener.onSplashAdSuccessPresent(ad);
                AdStubs.postDelayed(close, AdStubs.SPLASH_MILLIS);
            }, () -> listener.onSplashAdClicked(ad), "跳过", close);
            container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        });
    }
}
