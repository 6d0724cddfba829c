package com.dj.xny.common;

/**
 * Tells the caller that something happened.
 */
public interface IVoidCallback {
    /**
     * Carries no data; the call itself is the whole message.
     */
    void onCallback();
}
