// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): a full-screen video ad, shown as a full-screen "AD" page over the activity:
// it reports the show, a click on it the bar click, and its "关闭" button the video's end and the close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.adsdk.AdStubs;

public class TTFullScreenVideoAd {

    private final AdSlot slot;
    private final MediationManager mediationManager;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
        this.mediationManager = new MediationManager(slot.codeId, false);
        mediaExtraInfo.put("transId", UUID.randomUUID().toString());
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdStubs.showScreen(activity, "AD\n穿山甲 全屏视频\n" + slot.codeId,
                () -> listener.onAdShow(),
                () -> listener.onAdVideoBarClick(),
                () -> {
                    // Closing always counts as completed here; the SDK reports onSkippedVideo when
                    // the user skips.
                    listener.onVideoComplete();
                    listener.onAdClose();
                });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
