// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): privacy switches the app hands to the SDK.
package com.bytedance.sdk.djx;

public abstract class IDJXPrivacyController {
    public boolean isTeenagerMode() {
        return false;
    }
}
