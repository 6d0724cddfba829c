// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): the ad loader. A load is refused while the SDK is not started or the slot has no code id;
// otherwise the listener gets the ads asked for (adCount of them for banner and feed).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import stub.adsdk.AdStubs;

public class TTAdNative {

    static final int LOAD_REFUSED = 40000;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private static String refusal(AdSlot slot) {
        if (!TTAdSdk.started) {
            return "TTAdSdk is not started";
        }
        if (TextUtils.isEmpty(slot.codeId)) {
            return "the AdSlot has no code id";
        }
        return null;
    }

    /**
     * Unlike the SDK, which can also fail on network errors or no fill, this stub refuses a load
     * only when not started or without a code id.
     */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(slot);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(slot);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd(context, slot));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(slot);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdStubs.post(() -> {
            String refused = refusal(slot);
            if (refused != null) {
                listener.onError(LOAD_REFUSED, refused);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    /**
     * timeoutMillis is ignored here; in the SDK a load that takes longer fails.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeoutMillis) {
        AdStubs.post(() -> {
            String refused = refusal(slot);
            if (refused != null) {
                listener.onSplashLoadFail(new CSJAdError(LOAD_REFUSED, refused));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd(context, slot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
