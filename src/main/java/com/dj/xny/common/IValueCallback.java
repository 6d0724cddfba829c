package com.dj.xny.common;

/**
 * Hands one value back to the caller.
 */
public interface IValueCallback<T> {
    /**
     * The value is passed as is; whether it may be null depends on T.
     */
    void onValue(T value);
}
