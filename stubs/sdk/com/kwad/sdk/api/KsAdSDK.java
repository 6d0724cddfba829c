// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): init and start of the SDK, and its load manager.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import stub.adsdk.AdStubs;

public final class KsAdSDK {

    private static SdkConfig config;
    private static boolean started;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static boolean haseInit() {
        return started;
    }

    /**
     * Only keeps the config; the context is ignored here, unlike the real SDK.
     */
    public static void init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static void setPersonalRecommend(boolean on) {
    }

    public static void setProgrammaticRecommend(boolean on) {
    }

    /** Succeeds once init was given an app id; the result goes to the config's start callback. */
    public static void start() {
        SdkConfig cfg = config;
        AdStubs.post(() -> {
            if (cfg == null || TextUtils.isEmpty(cfg.appId)) {
                if (cfg != null && cfg.startCallback != null) {
                    cfg.startCallback.onFail(-1, "KsAdSDK.init was not called with an app id");
                }
                return;
            }
            KsAdSDK.started = true;
            if (cfg.startCallback != null) {
                cfg.startCallback.onSuccess();
            }
        });
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
