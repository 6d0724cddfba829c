// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): a template banner ad. Its view is a plain "AD" view: once on screen it reports
// render success and the show, a click on it reports a click, and its "×" removes it and reports the dismiss.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.adsdk.AdStubs;

public class TTNativeExpressAd {

    private final Context context;
    private final AdSlot slot;
    private final MediationManager mediationManager;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private AdInteractionListener listener;
    private View view;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationManager(slot.codeId, true);
        mediaExtraInfo.put("transId", UUID.randomUUID().toString());
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdStubs.adView(context, "AD\n穿山甲 Banner\n" + slot.codeId, () -> {
                // Render never fails in this stub; the SDK can call onRenderFail.
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                listener.onAdShow(view, 0);
            }, () -> listener.onAdClicked(view, 0), "×", () -> {
                destroy();
                listener.onAdDismiss();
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

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
