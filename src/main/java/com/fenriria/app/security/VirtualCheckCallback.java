/*
 * Callback interface with one argument-free result notification.
 */
package com.fenriria.app.security;

public interface VirtualCheckCallback {
    void onVirtualCheckResult();
}
