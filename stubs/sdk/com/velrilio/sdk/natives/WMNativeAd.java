// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the native ad loader. loadAd is refused while the SDK is not started; otherwise
// it loads the request's number of ads and reports the load; getNativeADDataList gives them.
package com.velrilio.sdk.natives;

import android.app.Activity;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

import stub.adsdk.AdStubs;

public class WMNativeAd {

    private final Activity activity;
    private final WMNativeAdRequest request;
    private List<WMNativeAdData> ads = new ArrayList<>();

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    public WMNativeAd(Activity activity, WMNativeAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        String placementId = request.getPlacementId();
        AdStubs.post(() -> {
            if (WindMillAd.sharedAds().getContext() == null) {
                listener.onError(new WindMillError(WindMillError.NOT_STARTED, "WindMillAd is not started"), placementId);
                return;
            }
            List<WMNativeAdData> loaded = new ArrayList<>();
            for (int i = 0; i < request.getAdCount(); i++) {
                loaded.add(new WMNativeAdData(activity, request, new AdInfo(placementId)));
            }
            ads = loaded;
            listener.onFeedAdLoad(placementId);
        });
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return ads;
    }
}
