// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): unlock mode; MODE_SPECIFIC means the app shows its own ad through showCustomAd.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_SPECIFIC
}
