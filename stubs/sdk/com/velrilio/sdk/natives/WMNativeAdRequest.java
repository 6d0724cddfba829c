// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): a native ad request (with the number of ads wanted).
package com.velrilio.sdk.natives;

import com.velrilio.sdk.base.WMAdRequest;

import java.util.Map;

public class WMNativeAdRequest extends WMAdRequest {

    private final int adCount;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        super(placementId, userId, options);
        this.adCount = adCount;
    }

    public int getAdCount() {
        return adCount;
    }
}
