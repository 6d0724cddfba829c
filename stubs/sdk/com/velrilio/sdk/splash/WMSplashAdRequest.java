// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): a splash ad request.
package com.velrilio.sdk.splash;

import com.velrilio.sdk.base.WMAdRequest;

import java.util.Map;

public class WMSplashAdRequest extends WMAdRequest {

    private boolean disableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    public void setDisableAutoHideAd(boolean disable) {
        this.disableAutoHideAd = disable;
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }
}
