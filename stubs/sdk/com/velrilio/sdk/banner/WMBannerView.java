// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the banner view. loadAd is refused while the SDK is not started; otherwise the
// view holds a plain "AD" view and reports the load. Once on screen it reports the show, a click reports a
// click, and its "×" empties it and reports the close. It does not refresh by itself.
package com.velrilio.sdk.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import stub.adsdk.AdStubs;

public class WMBannerView extends FrameLayout {

    private WMBannerAdListener listener;
    private AdInfo adInfo;

    public WMBannerView(Activity activity) {
        super(activity);
    }

    public void setAutoAnimation(boolean autoAnimation) {
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return adInfo != null;
    }

    public void loadAd(WMBannerAdRequest request) {
        String placementId = request.getPlacementId();
        AdStubs.post(() -> {
            if (WindMillAd.sharedAds().getContext() == null) {
                listener.onAdLoadError(new WindMillError(WindMillError.NOT_STARTED, "WindMillAd is not started"), placementId);
                return;
            }
            AdInfo ad = new AdInfo(placementId);
            adInfo = ad;
            removeAllViews();
            addView(AdStubs.adView(getContext(), "AD\nSigMob Banner\n" + placementId,
                    () -> listener.onAdShown(ad),
                    () -> listener.onAdClicked(ad),
                    "×", () -> {
                        destroy();
                        listener.onAdClosed(ad);
                    }));
            listener.onAdLoadSuccess(placementId);
        });
    }

    public void destroy() {
        removeAllViews();
        adInfo = null;
    }
}
