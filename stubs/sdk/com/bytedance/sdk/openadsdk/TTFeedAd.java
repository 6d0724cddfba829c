// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): a feed ad, rendered by the stand-in from its own template. render() makes its
// plain "AD" view; once on screen it reports the show, a click reports a click, and its "×" removes it and
// reports the dislike.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.adsdk.AdStubs;

public class TTFeedAd {

    private final Context context;
    private final AdSlot slot;
    private final MediationManager mediationManager;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationManager(slot.codeId, true);
        mediaExtraInfo.put("transId", UUID.randomUUID().toString());
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * Render never fails in this stub and reports the slot's image size; the SDK can report
     * onRenderFail.
     */
    public void render() {
        View adView = getAdView();
        AdStubs.post(() -> renderListener.onRenderSuccess(adView, slot.imageWidth, slot.imageHeight, true));
    }

    public View getAdView() {
        if (view == null) {
            String close = "×";
            view = AdStubs.adView(context, "AD\n穿山甲 信息流\n" + slot.codeId, () -> {
                if (renderListener != null) {
                    renderListener.onAdShow();
                }
            }, () -> {
                if (renderListener != null) {
                    renderListener.onAdClick();
                }
            }, close, () -> {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, close, false);
                }
            });
        }
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
