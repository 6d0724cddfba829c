// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): a splash ad. Its view is a plain "AD" view with a "跳过" (skip) button: once on
// screen it reports the show start and counts down AdStubs.SPLASH_MILLIS; a click reports a click; skip
// reports the skip, and skip or the end of the countdown removes it and reports the show end.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stub.adsdk.AdStubs;

public class KsSplashScreenAd {

    private final KsScene scene;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd(KsScene scene) {
        this.scene = scene;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View[] view = new View[1];
        Runnable end = AdStubs.once(() -> {
            if (view[0].getParent() instanceof ViewGroup) {
                ((ViewGroup) view[0].getParent()).removeView(view[0]);
            }
            listener.onAdShowEnd();
        });
        view[0] = AdStubs.adView(context, "AD\n快手 开屏\n" + scene.posId, () -> {
            listener.onAdShowStart();
            AdStubs.postDelayed(end, AdStubs.SPLASH_MILLIS);
        }, listener::onAdClicked, "跳过", () -> {
            listener.onSkippedAd();
            end.run();
        });
        return view[0];
    }

    public int getECPM() {
        return AdStubs.ecpmInt(String.valueOf(scene.posId));
    }
}
