// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): what the ad requests have in common (placement id, user id, options).
package com.velrilio.sdk.base;

import java.util.Map;

public class WMAdRequest {

    private final String placementId;
    private String userId;
    private Map<String, Object> options;

    public WMAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setOptions(Map<String, Object> options) {
        this.options = options;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
