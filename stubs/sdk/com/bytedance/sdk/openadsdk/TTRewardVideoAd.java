// Stand-in for the Pangle/CSJ (GroMore) ad SDK (not served): a rewarded video ad, shown as a full-screen "AD" page over the activity: it
// reports the show, a click on it the bar click, and its "关闭" button the video's end, the reward (verified)
// and the close, in that order.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

import java.util.UUID;

import stub.adsdk.AdStubs;

public class TTRewardVideoAd {

    private final AdSlot slot;
    private final MediationManager mediationManager;
    private final String transId = UUID.randomUUID().toString();
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
        this.mediationManager = new MediationManager(slot.codeId, false);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        AdStubs.showScreen(activity, "AD\n穿山甲 激励视频\n" + slot.codeId,
                () -> listener.onAdShow(),
                () -> listener.onAdVideoBarClick(),
                () -> {
                    listener.onVideoComplete();
                    // Always verified here, with amount 0 and no name; the SDK can report an
                    // unverified reward.
                    listener.onRewardVerify(true, 0, "", 0, "");
                    Bundle extra = new Bundle();
                    extra.putString("transId", transId);
                    listener.onRewardArrived(true, 0, extra);
                    listener.onAdClose();
                });
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
