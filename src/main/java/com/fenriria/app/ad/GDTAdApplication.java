/*
 * Connects the base ad contract to the GDT SDK, implementing only initialisation and reward video
 * ads. startInit enables install-status collection, initialises the SDK without starting it, then
 * starts it and forwards the outcome to the callback. showRewardAd builds an extras map and
 * creates a reward ad whose listener adds to that map as SDK events arrive. It then sets
 * server-side verification and load parameters and calls loadAD; the ad shows itself once its
 * video is cached. On close or on error, the same map goes to callback.onClose. The rewardVideoAd
 * field holds the most recently created ad; the other overrides have empty bodies, or return null
 * for createAdView.
 */
package com.fenriria.app.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.dj.xny.common.utils.DateTimeUtil;
import com.fenriria.app.ad.base.BaseAdAppliance;
import com.fenriria.app.router.bean.AdShowParams;
import com.fenriria.app.router.bean.IAdView;
import com.fenriria.app.router.services.IAdCallback;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.constants.LoginType;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广点通广告
 */
public class GDTAdApplication extends BaseAdAppliance {
    public static final String TAG = "GDTAdApplication";

    /**
     * Set by each showRewardAd call, and cleared by that call's listener on close or error only
     * while it still refers to that call's ad.
     */
    public RewardVideoAD rewardVideoAd;

    public GDTAdApplication(@NonNull String appId) {
        super(appId);
    }

    @Override
    public void startInit(@NonNull Context context, @NonNull AdInitCallback callback) {
        // Initialisation runs before start. An exception thrown synchronously by any of these
        // three calls goes to onFailure with its message, which can be null.
        try {
            GlobalSetting.setEnableCollectAppInstallStatus(true);
            GDTAdSdk.initWithoutStart(context, getAppId());
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartFailed(Exception e) {
                    callback.onFailure(e.getMessage());
                }

                @Override
                public void onStartSuccess() {
                    callback.onSuccess();
                }
            });
        } catch (Exception e) {
            callback.onFailure(e.getMessage());
        }

    }

    @Override
    public <T> void loadAdList(@NonNull String pid, int count, @NonNull ValueCallback<List<T>> callback) {

    }

    @NonNull
    @Override
    public IAdView createAdView(@NonNull Context context, @NonNull ViewGroup parentView, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {
        return null;
    }

    @Override
    public void showFeedAd(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }

    @Override
    public void showFullScreenAd(@NonNull Activity activity, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }


    @Override
    public void showInterstitialAd(@NonNull Activity activity, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }

    @Override
    public void showRewardAd(@NonNull Activity activity, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {
        // One map per call, shared by every listener callback and handed as the same object to
        // onClose. The three flags start at false, so a close without a click or a reward reports
        // false for both.
        final Map extras = new HashMap();

        extras.put("recordId", bundle.getRequestId());
        // taskType and taskItemId are added only when non-null, so for those two fields a missing
        // value appears as an absent key, not a null entry.
        if (bundle.getTaskType() != null) {
            extras.put("taskType", bundle.getTaskType());
        }
        if (bundle.getTaskItemId() != null) {
            extras.put("taskItemId", bundle.getTaskItemId());
        }
        // adRequestTime is epoch milliseconds, whereas adShowTime and adCloseTime below are
        // strings from DateTimeUtil.formatDefault, so a consumer must parse the two kinds
        // differently.
        extras.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        extras.put("apiRequestTime", bundle.getApiRequestTime());
        extras.put("apiResultTime", bundle.getApiResultTime());
        extras.put("isSkip", Boolean.FALSE);
        extras.put("isClick", Boolean.FALSE);
        extras.put("isReward", Boolean.FALSE);
        extras.put("userId", bundle.getUserId());

        // Each call replaces rewardVideoAd; this call's listener works on its own ad, ad[0], so a
        // second request before close or error leaves the first ad's callbacks on the first ad.
        final RewardVideoAD[] ad = new RewardVideoAD[1];
        rewardVideoAd = ad[0] = new RewardVideoAD(activity, bundle.getCodeId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                // 在视频资源缓存完成回调后展示广告
                if (ad[0].isValid()) {
                    // 判断广告是否有效
                    if (!ad[0].hasShown()) {
                        // 判断广告是否已经展示过
                        extras.put("eCPM", (double) ad[0].getECPM());
                        // eCPM is stored as a Double, and these three values are recorded only
                        // when the ad is valid and not yet shown, just before showAD.
                        extras.put("sdkName", ad[0].getAdNetWorkName());
                        extras.put("duration", ad[0].getVideoDuration());
                        ad[0].showAD();
                    }
                }
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADShow() {
                // Stamped when the SDK reports the ad on screen, so the map holds it only if the
                // ad was actually shown before closing.
                extras.put("adShowTime", DateTimeUtil.formatDefault(new Date()));
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // adOutOrderNo takes the reward map's "transId" value, which is null if the SDK
                // omits that key.
                extras.put("isReward", Boolean.TRUE);
                extras.put("adOutOrderNo", map.get("transId"));
            }

            @Override
            public void onADClick() {
                extras.put("isClick", Boolean.TRUE);
            }

            @Override
            public void onADClose() {
                extras.put("adCloseTime", DateTimeUtil.formatDefault(new Date()));
                // The callback receives extras once per close or error, and clearing the field
                // afterwards lets a new ad be loaded; a later request's ad stays in it.
                callback.onClose(extras);
                if (rewardVideoAd == ad[0]) rewardVideoAd = null;
            }

            @Override
            public void onError(AdError adError) {
                // An error goes through the same onClose path as a normal close, so a caller tells
                // them apart by the presence of errorCode, and by adResultTime in milliseconds
                // instead of adCloseTime.
                extras.put("errorCode", adError.getErrorCode());
                extras.put("errorMsg", adError.getErrorMsg());
                extras.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                callback.onClose(extras);
                if (rewardVideoAd == ad[0]) rewardVideoAd = null;
            }
        });
        // At this point the field still refers to the ad just assigned above, so the user id and
        // request id attach to this call's ad before it loads.
        rewardVideoAd.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setUserId(bundle.getUserId())
                .setCustomData(bundle.getRequestId())
                .build());

        // The load parameters carry the user id as uin, an unknown login type and a JSON object
        // whose recordId is the request id as a string.
        LoadAdParams loadAdParams = new LoadAdParams();
        loadAdParams.setUin(bundle.getUserId());
        loadAdParams.setLoginType(LoginType.Unknow);
        JSONObject jo = new JSONObject();
        try {
            jo.put("recordId", bundle.getRequestId().toString());
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so showRewardAd declares no checked
            // exception.
            throw new RuntimeException(e);
        }
        loadAdParams.setExtraInfo(jo);
        rewardVideoAd.setLoadAdParams(loadAdParams);
        // Loading comes last, so both the verification options and the load parameters apply to
        // this request; display then waits for onVideoCached.
        rewardVideoAd.loadAD();
    }

    @Override
    public void showSplashAd(@NonNull Activity activity, @NonNull ViewGroup viewGroup, @NonNull AdShowParams bundle, @NonNull IAdCallback callback) {

    }

}
