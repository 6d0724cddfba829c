// Stand-in for the short-drama SDK com.bytedance.sdk.djx (not served): the app's unlock flow for locked episodes.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {

    enum UnlockErrorStatus {
        USER_CANCEL, AD_ERROR, REWARD_NOT_VERIFIED
    }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String adId);

        void onError();

        void onRewardVerify(DJXRewardAdResult result);
    }

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> params);

    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus errorStatus, Map<String, Object> params);

    void showCustomAd(DJXDrama drama, CustomAdCallback callback);
}
