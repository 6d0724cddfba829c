// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the result of the automatic load of the next ad, made once an ad is shown.
package com.velrilio.sdk.base;

import com.velrilio.sdk.WindMillError;

public interface AutoAdLoadListener {
    void onAutoAdLoadSuccess(String placementId);

    void onAutoAdLoadFail(WindMillError error, String placementId);
}
