// Stand-in for the Kuaishou ad SDK com.kwad.sdk.api (not served): the ad loader. A load is refused (onError) while the SDK is not started or the
// position id is not positive; otherwise the listener gets the ads asked for (the scene's adNum of them).
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

import stub.adsdk.AdStubs;

public class KsLoadManager {

    static final int LOAD_REFUSED = 40001;

    KsLoadManager() {
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<?> list);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private static String refusal(KsScene scene) {
        if (!KsAdSDK.haseInit()) {
            return "KsAdSDK is not started";
        }
        if (scene.posId <= 0) {
            return "invalid position id " + scene.posId;
        }
        return null;
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(scene);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsDrawAd());
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(scene);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFeedAd(scene));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(scene);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsFullScreenVideoAd(scene));
            }
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(scene);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            List<KsInterstitialAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsInterstitialAd(scene));
            }
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(scene);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                ads.add(new KsRewardVideoAd(scene));
            }
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(scene);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
        });
    }

    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
