// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): a splash ad. Its view is a plain "AD" view with a "跳过" (skip) button: once on
// screen it reports the show and counts down AdStubs.SPLASH_MILLIS; a click reports a click; skip (close type 1)
// or the end of the countdown (close type 2) removes it and reports the close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.adsdk.AdStubs;

public class CSJSplashAd {

    private final Context context;
    private final AdSlot slot;
    private final MediationManager mediationManager;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private SplashAdListener listener;
    private View view;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationManager(slot.codeId, false);
        mediaExtraInfo.put("transId", UUID.randomUUID().toString());
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = AdStubs.adView(context, "AD\n穿山甲 开屏\n" + slot.codeId, () -> {
                listener.onSplashAdShow(this);
                AdStubs.postDelayed(() -> close(2), AdStubs.SPLASH_MILLIS);
            }, () -> listener.onSplashAdClick(this), "跳过", () -> close(1));
        }
        return view;
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.onSplashAdClose(this, closeType);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
