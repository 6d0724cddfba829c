// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): an interstitial ad request.
package com.velrilio.sdk.interstitial;

import com.velrilio.sdk.base.WMAdRequest;

import java.util.Map;

public class WMInterstitialAdRequest extends WMAdRequest {

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
