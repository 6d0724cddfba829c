// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): entry point. start() loads
// the catalog from the class path resource com/bytedance/sdk/djx/catalog.json and reports the
// result to the start listener on the main thread.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.djx.model.DJXError;

public final class DJXSdk {

    public interface StartListener {
        void onStartComplete(boolean success, String msg, DJXError error);
    }

    private static final DJXCatalogService SERVICE = new DJXCatalogService();
    private static final DJXWidgetFactory FACTORY = new DJXWidgetFactory();
    private static DJXSdkConfig config;
    private static volatile boolean startSuccess;

    private DJXSdk() {
    }

    public static void init(Context context, String settingFile, DJXSdkConfig sdkConfig) {
        config = sdkConfig;
        log("init with " + settingFile);
    }

    public static void start(StartListener listener) {
        if (config == null) {
            DJXError error = new DJXError(-1, "DJXSdk.init was not called");
            post(() -> listener.onStartComplete(false, error.msg, error));
            return;
        }
        if (!startSuccess) {
            try {
                SERVICE.load(DJXSdk.class.getResourceAsStream("catalog.json"));
                startSuccess = true;
            } catch (Exception e) {
                DJXError error = new DJXError(-2, "catalog not loaded: " + e.getMessage());
                log(error.msg);
                post(() -> listener.onStartComplete(false, error.msg, error));
                return;
            }
        }
        post(() -> listener.onStartComplete(true, "", null));
    }

    public static boolean isStartSuccess() {
        return startSuccess;
    }

    public static IDJXService service() {
        return SERVICE;
    }

    public static DJXWidgetFactory factory() {
        return FACTORY;
    }

    static DJXCatalogService catalog() {
        return SERVICE;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void log(String msg) {
        if (config != null && config.debug) {
            Log.d("DJXSdk", msg);
        }
    }
}
