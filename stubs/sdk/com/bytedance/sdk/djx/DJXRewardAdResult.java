// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): the result of the app's reward ad.
package com.bytedance.sdk.djx;

public class DJXRewardAdResult {
    public final boolean isVerify;

    public DJXRewardAdResult(boolean isVerify) {
        this.isVerify = isVerify;
    }
}
