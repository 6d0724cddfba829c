// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): a rewarded ad request.
package com.velrilio.sdk.reward;

import com.velrilio.sdk.base.WMAdRequest;

import java.util.Map;

public class WMRewardAdRequest extends WMAdRequest {

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
