// Stand-in for the com.velrilio.sdk ad SDK (SigMob/ToBid-like, not served): the SDK entry (settings and start).
// It needs no runtime permission, so requestPermission asks for none.
package com.velrilio.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public final class WindMillAd {

    private static final WindMillAd SHARED = new WindMillAd();

    private Context context;
    private String appId;
    private boolean adult;
    private boolean personalizedAdvertisingOn;
    private String wxOpenAppId;
    private boolean debugEnable;

    private WindMillAd() {
    }

    public static WindMillAd sharedAds() {
        return SHARED;
    }

    public static void requestPermission(Activity activity) {
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public void setWxOpenAppId(String wxOpenAppId) {
        this.wxOpenAppId = wxOpenAppId;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    /** Starts the SDK; false for an empty app id. */
    public boolean startWithAppId(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        return true;
    }

    /** The context given at start, null while the SDK is not started. */
    public Context getContext() {
        return context;
    }
}
