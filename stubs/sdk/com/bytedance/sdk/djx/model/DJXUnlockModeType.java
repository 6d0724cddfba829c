// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): unlock mode type of an unlock confirmation.
package com.bytedance.sdk.djx.model;

public enum DJXUnlockModeType {
    UNLOCKTYPE_DEFAULT
}
