// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): how an unlock was paid for.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    METHOD_AD
}
