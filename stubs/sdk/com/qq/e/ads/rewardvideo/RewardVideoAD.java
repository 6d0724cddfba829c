// Stand-in for the Tencent GDT (YLH) ad SDK com.qq.e (not served): a rewarded video ad. loadAD() is refused while the SDK is not started or the
// position id is empty, else reports the load and the cache. showAD() shows a full-screen "AD" page over the
// activity given to the constructor: it reports show and exposure, a click on it the click, and its "关闭"
// button the video's end, the reward (with transId and the verification data) and the close, in that order.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stub.adsdk.AdStubs;

public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verificationOptions;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    /**
     * The load params are ignored here, unlike the real ad, which uses them.
     */
    public void setLoadAdParams(LoadAdParams params) {
    }

    public void loadAD() {
        AdStubs.post(() -> {
            if (!GDTAdSdk.isStarted()) {
                listener.onError(new AdError(4001, "GDTAdSdk is not started"));
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4002, "empty position id"));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public boolean hasShown() {
        return shown;
    }

    public int getECPM() {
        return AdStubs.ecpmInt(posId);
    }

    public String getAdNetWorkName() {
        return "gdt";
    }

    /**
     * Always 0 in this stub; the real ad gives the video's length.
     */
    public int getVideoDuration() {
        return 0;
    }

    public void showAD() {
        shown = true;
        AdStubs.showScreen((Activity) context, "AD\n广点通 激励视频\n" + posId,
                () -> {
                    listener.onADShow();
                    listener.onADExpose();
                },
                listener::onADClick,
                () -> {
                    listener.onVideoComplete();
                    Map<String, Object> reward = new HashMap<>();
                    reward.put("transId", UUID.randomUUID().toString());
                    if (verificationOptions != null) {
                        reward.put("userId", verificationOptions.userId);
                        reward.put("customData", verificationOptions.customData);
                    }
                    listener.onReward(reward);
                    listener.onADClose();
                });
    }
}
