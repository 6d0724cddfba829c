// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): an ad error.
package com.velrilio.sdk;

public class WindMillError {

    public static final int NOT_STARTED = 600001;
    public static final int NO_AD_READY = 600002;

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
