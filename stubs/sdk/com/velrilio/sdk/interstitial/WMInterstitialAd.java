// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): an interstitial ad. loadAd is refused while the SDK is not started; an ad
// already loaded is reported at once. show() takes the loaded ad to a full-screen "AD" page over the
// activity: it reports the play start, a click on it the click, and its "关闭" button the play end and the
// close. When an auto-load listener is set, showing an ad loads the next one.
package com.velrilio.sdk.interstitial;

import android.app.Activity;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.AutoAdLoadListener;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

import stub.adsdk.AdStubs;

public class WMInterstitialAd {

    private final WMInterstitialAdRequest request;
    private WMInterstitialAdListener listener;
    private AutoAdLoadListener autoLoadListener;
    private AdInfo ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public WMInterstitialAdRequest getRequest() {
        return request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        this.autoLoadListener = listener;
    }

    public boolean isReady() {
        return ready != null;
    }

    private WindMillError fetch() {
        if (WindMillAd.sharedAds().getContext() == null) {
            return new WindMillError(WindMillError.NOT_STARTED, "WindMillAd is not started");
        }
        ready = new AdInfo(request.getPlacementId());
        return null;
    }

    public void loadAd() {
        String placementId = request.getPlacementId();
        AdStubs.post(() -> {
            WindMillError error = ready == null ? fetch() : null;
            if (error != null) {
                listener.onInterstitialAdLoadError(error, placementId);
            } else {
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        });
    }

    public void show(Activity activity, HashMap<String, String> options) {
        String placementId = request.getPlacementId();
        AdInfo ad = ready;
        if (ad == null) {
            AdStubs.post(() -> listener.onInterstitialAdPlayError(
                    new WindMillError(WindMillError.NO_AD_READY, "no ad is loaded"), placementId));
            return;
        }
        ready = null;
        AdStubs.showScreen(activity, "AD\nSigMob 插屏\n" + placementId,
                () -> {
                    listener.onInterstitialAdPlayStart(ad);
                    if (autoLoadListener != null) {
                        WindMillError error = fetch();
                        if (error != null) {
                            autoLoadListener.onAutoAdLoadFail(error, placementId);
                        } else {
                            autoLoadListener.onAutoAdLoadSuccess(placementId);
                        }
                    }
                },
                () -> listener.onInterstitialAdClicked(ad),
                () -> {
                    listener.onInterstitialAdPlayEnd(ad);
                    listener.onInterstitialAdClosed(ad);
                });
    }
}
