// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): a rewarded ad. loadAd is refused while the SDK is not started; otherwise its
// one ad source reports load start and success with the ad's eCPM, then the load is reported (an ad already
// loaded is reported at once). show() takes the loaded ad to a full-screen "AD" page over the activity: it
// reports the play start, a click on it the click, and its "关闭" button the play end, the reward (true) and
// the close, in that order. When an auto-load listener is set, showing an ad loads the next one.
package com.velrilio.sdk.reward;

import android.app.Activity;

import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.AutoAdLoadListener;
import com.velrilio.sdk.models.AdInfo;

import java.util.HashMap;

import stub.adsdk.AdStubs;

public class WMRewardAd {

    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private AutoAdLoadListener autoLoadListener;
    private WMAdSourceStatusListener sourceStatusListener;
    private AdInfo ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    public WMRewardAdRequest getRequest() {
        return request;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        this.autoLoadListener = listener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public boolean isReady() {
        return ready != null;
    }

    private WindMillError fetch() {
        if (WindMillAd.sharedAds().getContext() == null) {
            return new WindMillError(WindMillError.NOT_STARTED, "WindMillAd is not started");
        }
        AdInfo ad = new AdInfo(request.getPlacementId());
        if (sourceStatusListener != null) {
            sourceStatusListener.onAdSourceLoadStart(ad);
            sourceStatusListener.onAdSourceLoadSuccess(ad);
        }
        ready = ad;
        return null;
    }

    public void loadAd() {
        String placementId = request.getPlacementId();
        AdStubs.post(() -> {
            WindMillError error = ready == null ? fetch() : null;
            if (error != null) {
                listener.onVideoAdLoadError(error, placementId);
            } else {
                listener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    public void show(Activity activity, HashMap<String, String> options) {
        String placementId = request.getPlacementId();
        AdInfo ad = ready;
        if (ad == null) {
            AdStubs.post(() -> listener.onVideoAdPlayError(
                    new WindMillError(WindMillError.NO_AD_READY, "no ad is loaded"), placementId));
            return;
        }
        ready = null;
        AdStubs.showScreen(activity, "AD\nSigMob 激励视频\n" + placementId,
                () -> {
                    listener.onVideoAdPlayStart(ad);
                    if (autoLoadListener != null) {
                        WindMillError error = fetch();
                        if (error != null) {
                            autoLoadListener.onAutoAdLoadFail(error, placementId);
                        } else {
                            autoLoadListener.onAutoAdLoadSuccess(placementId);
                        }
                    }
                },
                () -> listener.onVideoAdClicked(ad),
                () -> {
                    listener.onVideoAdPlayEnd(ad);
                    listener.onVideoRewarded(ad, new WMRewardInfo(true));
                    listener.onVideoAdClosed(ad);
                });
    }

    public void destroy() {
        ready = null;
    }
}
