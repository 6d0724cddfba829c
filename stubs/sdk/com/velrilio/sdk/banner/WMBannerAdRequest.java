// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): a banner ad request.
package com.velrilio.sdk.banner;

import com.velrilio.sdk.base.WMAdRequest;

import java.util.Map;

public class WMBannerAdRequest extends WMAdRequest {

    public WMBannerAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
