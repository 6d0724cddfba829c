// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): an ad source (adapter) error.
package com.velrilio.sdk.base;

public class WMAdapterError {

    private final int errorCode;
    private final String message;

    public WMAdapterError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
