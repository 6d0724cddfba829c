// Stand-in for the Tencent GDT (YLH) ad SDK com.qq.e (not served): init and start of the SDK.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import stub.adsdk.AdStubs;

public final class GDTAdSdk {

    private static String appId;
    private static boolean started;

    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /** Succeeds once initWithoutStart was given an app id. */
    public static void start(OnStartListener listener) {
        AdStubs.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onStartFailed(new IllegalStateException("GDTAdSdk.initWithoutStart was not called with an app id"));
                return;
            }
            started = true;
            listener.onStartSuccess();
        });
    }

    public static boolean isStarted() {
        return started;
    }
}
