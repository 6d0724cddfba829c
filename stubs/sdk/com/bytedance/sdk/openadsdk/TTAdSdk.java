// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): init and start of the SDK.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import stub.adsdk.AdStubs;

public final class TTAdSdk {

    static TTAdConfig config;
    static boolean started;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Succeeds once init was given an app id. */
    public static void start(Callback callback) {
        AdStubs.post(() -> {
            if (config == null || TextUtils.isEmpty(config.appId)) {
                callback.fail(4000, "TTAdSdk.init was not called with an app id");
                return;
            }
            started = true;
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
