// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the status of each ad source while an ad loads.
package com.velrilio.sdk;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.models.AdInfo;

public interface WMAdSourceStatusListener {
    void onAdSourceBiddingStart(AdInfo adInfo);

    void onAdSourceBiddingSuccess(AdInfo adInfo);

    void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError error);

    void onAdSourceLoadStart(AdInfo adInfo);

    void onAdSourceLoadSuccess(AdInfo adInfo);

    void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError error);
}
