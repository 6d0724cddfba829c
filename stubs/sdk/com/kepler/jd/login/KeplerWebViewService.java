// Stand-in for the JD Kepler sign-in SDK (com.kepler.jd, not served): sign-in. The JD app is another
// program; here a sign-in succeeds once the SDK has been initialised and fails with code
// NOT_INITIALIZED before that. The answer arrives on the main thread.
package com.kepler.jd.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.LoginListener;

public class KeplerWebViewService {
    public static final int NOT_INITIALIZED = -1;

    public void login(Activity activity, LoginListener listener) {
        boolean ok = KeplerApiBaseManager.isInitialized();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) listener.authSuccess();
            else listener.authFailed(NOT_INITIALIZED);
        });
    }
}
