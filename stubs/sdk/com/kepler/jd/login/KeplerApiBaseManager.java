// Stand-in for the JD Kepler sign-in SDK (com.kepler.jd, not served): init runs on a worker thread
// and reports on the main thread: success when an app key and secret are given, failure otherwise.
package com.kepler.jd.login;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.sdk.hybrid.webview.JDWebC;

public class KeplerApiBaseManager {
    private static volatile boolean initialized;

    public static void asyncInitSdk(Application application, String appKey, String keySecret, String extra,
                                    AsyncInitListener listener, JDWebC webClient) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(keySecret);
            initialized = ok;
            main.post(ok ? listener::onSuccess : listener::onFailure);
        }, "kepler-init").start();
    }

    static boolean isInitialized() {
        return initialized;
    }
}
