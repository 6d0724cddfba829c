/*
 * Wraps the TTAdSdk mediation API behind BaseAdAppliance. startInit configures and starts the SDK.
 * Each show method builds an AdSlot from AdShowParams, loads one ad, attaches or shows it, and
 * reports through IAdCallback. Every load call creates its own HashMap of result fields, such as
 * recordId, the request and API times, isSkip and isReward. The SDK listeners fill that map in as
 * load, show, click and close happen, and onClose hands over whatever has been recorded by then.
 * Every method gets its TTAdNative from TTAdSdk.getAdManager(), so startInit is expected to run
 * first.
 */
package com.fenriria.app.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.dj.xny.common.utils.DateTimeUtil;
import com.dj.xny.common.utils.PxUtils;
import com.fenriria.app.ad.base.BaseAdAppliance;
import com.fenriria.app.router.bean.AdShowParams;
import com.fenriria.app.router.bean.IAdView;
import com.fenriria.app.router.services.IAdCallback;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲广告服务
 */
public class TTAdApplication extends BaseAdAppliance {

    public static final String TAG = "TTAdApplication";

    /**
     * Hands the app id to BaseAdAppliance, and startInit reads it back through getAppId() when it
     * builds the config.
     */
    public TTAdApplication(@NonNull String appId) {
        super(appId);
    }

    /**
     * Reports to AdInitCallback only from inside the TTAdSdk.Callback, so the caller learns the
     * result when start finishes, not when this method returns.
     */
    @Override
    public void startInit(@NonNull Context context, @NonNull AdInitCallback callback) {
        // The app name is read with getString on the application's labelRes, so the manifest label
        // has to be a string resource id for this lookup to resolve. Mediation is switched on
        // here, and the load methods below depend on that when they call getMediationManager().
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(getAppId())
                .useMediation(true)
                .appName(context.getResources().getString(context.getApplicationInfo().labelRes))
                .titleBarTheme(1)
                .directDownloadNetworkType(4, 6, 5, 3, 2, 1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false) //是否支持多进程
                .build());

        // start runs after init, so the SDK starts with the config built above.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int i, String s) {
                // The code and text are joined onto a fixed prefix, so fail(-1, "timeout") reports
                // the prefix followed by "code：-1,error：timeout".
                callback.onFailure("穿山甲SDK初始化失败," + "code：" + i + ",error：" + s);
            }

            @Override
            public void success() {
                callback.onSuccess();
            }
        });
    }

    @Override
    public <T> void loadAdList(@NonNull String codeId, int num, @NonNull ValueCallback<List<T>> result) {
    }

    /**
     * Returns the TTBannerView straight away, before the banner has loaded. Load, show, dismiss
     * and render results arrive later through callbackBean, and each one carries the map built
     * below.
     */
    @Override
    public IAdView createAdView(@NonNull Context context, @NonNull ViewGroup adContainer, @NonNull AdShowParams requestBean, @NonNull IAdCallback callbackBean) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);

        final AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                //广告位id
                .setCodeId(requestBean.getCodeId());

        // The width is the screen width in px either way. The height falls back to the container's
        // current height when either requested dimension is null, even if only the width is
        // missing. For example, a 1080 px screen with a 300 px container gives 1080×300, and a
        // container that has not been laid out yet reports height 0.
        if (requestBean.getHeight() == null || requestBean.getWidth() == null) {
            adSlotBuilder.setImageAcceptedSize(PxUtils.INSTANCE.screenWidthPx(context), adContainer.getHeight());
        } else {
            // The requested height in dp goes through PxUtils.dpToPx and the int cast truncates
            // it, so 150.7 becomes 150. The requested width only decides which branch runs.
            adSlotBuilder.setImageAcceptedSize(PxUtils.INSTANCE.screenWidthPx(context), (int) PxUtils.INSTANCE.dpToPx(context, requestBean.getHeight()));
        }
        // The express size uses the screen width in dp and passes 0f as the height.
        adSlotBuilder.setExpressViewAcceptedSize(PxUtils.INSTANCE.screenWidthDp(context), 0f); //期望模板广告view的大小,单位dp

        final AdSlot adSlot = adSlotBuilder.build();

        // One map per call, captured by every listener below. Each callback adds keys to this same
        // map, so each onClose or onExposure receives all fields gathered so far for this request
        // only.
        final Map<String, Object> bannerResultBean = new HashMap<>();
        // recordId ties every report to the request id. isSkip and isReward start false, and
        // dismiss and show turn them true. adRequestTime is epoch millis, while adShowTime later
        // on is a string formatted by DateTimeUtil.
        bannerResultBean.put("recordId", requestBean.getRequestId());
        bannerResultBean.put("isSkip", false);
        bannerResultBean.put("isReward", false);
        bannerResultBean.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        bannerResultBean.put("apiRequestTime", requestBean.getApiRequestTime());
        bannerResultBean.put("apiResultTime", requestBean.getApiResultTime());

        // setNativeExpressAd is called only on the successful load path. After a load error or an
        // empty list, the returned view never receives an ad.
        TTBannerView bannerView = new TTBannerView();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // adResultTime is stamped on the error path and on the success path alike, so
                // subtracting adRequestTime gives the load duration. For example, 1000 and then
                // 1450 means 450 ms.
                bannerResultBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                bannerResultBean.put("errorCode", i);
                bannerResultBean.put("errorMsg", s);
                callbackBean.onClose(bannerResultBean);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                bannerResultBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                // A success callback with no ads becomes a local error 404 with a fixed message,
                // and onClose ends the request there.
                if (list == null || list.size() == 0) {
                    bannerResultBean.put("errorCode", 404);
                    bannerResultBean.put("errorMsg", "banner load success, but list is null");
                    callbackBean.onClose(bannerResultBean);
                    return;
                }
                // Only the first ad is used, even when the list holds more.
                TTNativeExpressAd ad = list.get(0);
                bannerView.setNativeExpressAd(ad);

                //设置广告互动监听回调
                ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        // The banner map has no isClick key until a click happens, unlike the
                        // full-screen, reward and splash maps, which start it at false.
                        bannerResultBean.put("isClick", true);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // isReward is set true on show. The show time, the transId from the media
                        // extra info and the eCPM are added before onExposure receives the map.
                        bannerResultBean.put("isReward", true);
                        bannerResultBean.put("adShowTime", DateTimeUtil.formatDefault(new Date()));
                        bannerResultBean.put("adOutOrderNo", ad.getMediaExtraInfo().get("transId"));

                        // The eCPM arrives as a string. TextUtils.isEmpty skips it when it is null
                        // or empty; otherwise it is parsed, so "12.5" is stored as the double
                        // 12.5.
                        String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();

                        if (!TextUtils.isEmpty(ecpm)) {
                            bannerResultBean.put("eCPM", Double.parseDouble(ecpm));
                        }

                        callbackBean.onExposure(bannerResultBean);
                    }

                    // onClose can be reached both from a render failure and from dismiss. Each
                    // time it carries the same map with whatever keys are set by then.
                    @Override
                    public void onAdDismiss() {
                        // isSkip true is what tells a user dismissal apart from a render failure,
                        // because a render failure leaves isSkip false.
                        bannerResultBean.put("isSkip", true);
                        callbackBean.onClose(bannerResultBean);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure adds its own code and message, and the map reaches the
                        // caller through onClose.
                        bannerResultBean.put("errorCode", code);
                        bannerResultBean.put("errorMsg", msg);

                        callbackBean.onClose(bannerResultBean);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                    }
                });

                // The view is attached right after load, without waiting for onRenderSuccess. If
                // getExpressAdView() returns null, or the container is null, nothing is attached
                // and no exposure is sent from here.
                View expressAdView = ad.getExpressAdView();
                if (null != expressAdView) {
                    if (null != adContainer) {
                        adContainer.removeAllViews();
                        adContainer.addView(expressAdView);

                        String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();

                        if (!TextUtils.isEmpty(ecpm)) {
                            bannerResultBean.put("eCPM", Double.parseDouble(ecpm));
                        }
                        // The banner map gets sdkName only at this point, not in onAdShow.
                        bannerResultBean.put("sdkName", ad.getMediationManager().getShowEcpm().getSdkName());

                        // Unlike the show listener, this call passes the ad object to onExposure
                        // rather than the result map. The eCPM and sdkName put just before it
                        // travel only in the map.
                        callbackBean.onExposure(ad);
                    }
                }
            }
        });
        return bannerView;
    }

    /**
     * Loads one feed ad with mediation extras. An express ad is rendered first and only attached
     * and reported on render success; any other ad is reported and attached as soon as it loads.
     */
    @Override
    public void showFeedAd(@NonNull Activity activity, @NonNull ViewGroup adContainer, @NonNull AdShowParams requestBean, @NonNull IAdCallback callbackBean) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // The accepted image size is the container's current width and height, so a container that
        // has not been laid out yet passes 0×0. The extras are string keys handed to mediation,
        // and the duration bounds 1000 and 2000 are passed through as given.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(requestBean.getCodeId())
                .setImageAcceptedSize(adContainer.getWidth(), adContainer.getHeight())
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option", new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build())
                        .setExtraObject("key_baidu_request_parameters", new RequestParameters.Builder().downloadAppConfirmPolicy(2).build())
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject("key_gdt_min_video_duration", 1000)
                        .setExtraObject("key_gdt_max_video_duration", 2000)
                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                        .build()).build();

        // The feed map holds the same starting fields as the banner map. Nothing in this method
        // sets isClick.
        final Map<String, Object> feedResultBean = new HashMap<>();
        feedResultBean.put("recordId", requestBean.getRequestId());
        feedResultBean.put("isSkip", false);
        feedResultBean.put("isReward", false);
        feedResultBean.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        feedResultBean.put("apiRequestTime", requestBean.getApiRequestTime());
        feedResultBean.put("apiResultTime", requestBean.getApiResultTime());

        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                feedResultBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                feedResultBean.put("errorCode", i);
                feedResultBean.put("errorMsg", s);

                callbackBean.onClose(feedResultBean);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Only the first ad is used. A null or empty list goes to the 404 branch at the
                // end.
                if (list != null && list.size() > 0) {
                    TTFeedAd ad = list.get(0);
                    // isExpress chooses the path. Express ads need render() and attach in
                    // onRenderSuccess; other ads already have a view to add.
                    boolean isExpress = ad.getMediationManager().isExpress();
                    if (isExpress) {
                        // Choosing a dislike reason closes the request with the current map and
                        // leaves isSkip false. Cancel and show do nothing.
                        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int i, String s, boolean b) {
                                callbackBean.onClose(feedResultBean);
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onShow() {

                            }
                        });
                        // This listener is registered before ad.render() is called below, so the
                        // render result has a listener waiting for it.
                        ad.setExpressRenderListener(new MediationExpressRenderListener() {
                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                // A render failure stamps adResultTime and the error, then closes.
                                // No view is attached.
                                feedResultBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                                feedResultBean.put("errorCode", code);
                                feedResultBean.put("errorMsg", msg);

                                callbackBean.onClose(feedResultBean);
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v2, boolean b) {
                                if (ad != null) {
                                    // On the express path the view is attached before onExposure,
                                    // and adResultTime measures the time up to render success
                                    // rather than up to load.
                                    feedResultBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                                    View adView = ad.getAdView();

                                    adContainer.removeAllViews();
                                    adContainer.addView(adView);
                                    feedResultBean.put("isReward", true);
                                    feedResultBean.put("adShowTime", DateTimeUtil.formatDefault(new Date()));
                                    feedResultBean.put("adOutOrderNo", ad.getMediaExtraInfo().get("transId"));

                                    String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();

                                    if (!TextUtils.isEmpty(ecpm)) {
                                        feedResultBean.put("eCPM", Double.parseDouble(ecpm));
                                    }

                                    callbackBean.onExposure(feedResultBean);
                                }
                            }

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdShow() {

                            }
                        });
                        // 渲染广告
                        ad.render();
                    } else {
                        // On the non-express path the ad counts as shown as soon as it loads.
                        // adResultTime is never set on this path.
                        feedResultBean.put("isReward", true);
                        feedResultBean.put("adShowTime", DateTimeUtil.formatDefault(new Date()));
                        feedResultBean.put("adOutOrderNo", ad.getMediaExtraInfo().get("transId"));

                        String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();

                        if (!TextUtils.isEmpty(ecpm)) {
                            feedResultBean.put("eCPM", Double.parseDouble(ecpm));
                        }

                        // In this branch onExposure fires before the view is attached. The view is
                        // attached only if getAdView() returns one.
                        callbackBean.onExposure(feedResultBean);
                        View adView = ad.getAdView();
                        if (adView != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }
                } else {
                    // An empty or null list gets local code 404 and a fixed message, and the
                    // request closes without an adResultTime.
                    feedResultBean.put("errorCode", 404);
                    feedResultBean.put("errorMsg", "draw load success, but list is null");

                    callbackBean.onClose(feedResultBean);
                }
            }
        });
    }

    /**
     * Loads a full-screen video, shows it once it is cached, and destroys its mediation manager
     * after onClose. Errors before caching close the request with the SDK's code.
     */
    @Override
    public void showFullScreenAd(@NonNull Activity activity, @NonNull AdShowParams requestBean, @NonNull IAdCallback callbackBean) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // This map also starts with isClick false, so a close without a click still carries the
        // key.
        final Map<String, Object> splashBean = new HashMap<>();
        splashBean.put("recordId", requestBean.getRequestId());
        splashBean.put("apiRequestTime", requestBean.getApiRequestTime());
        splashBean.put("apiResultTime", requestBean.getApiResultTime());
        splashBean.put("isSkip", false);
        splashBean.put("isReward", false);
        splashBean.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        splashBean.put("isClick", false);

        // Mute, the 0.7 volume and bid notification are passed to mediation exactly as written.
        ttAdNative.loadFullScreenVideoAd(new AdSlot.Builder()
                        .setCodeId(requestBean.getCodeId())
                        .setOrientation(1)
                        .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0.7f)
                                .setBidNotify(true).build()).build(),
                new TTAdNative.FullScreenVideoAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        splashBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                        splashBean.put("errorCode", i);
                        splashBean.put("errorMsg", s);

                        callbackBean.onClose(splashBean);
                    }

                    // The ad is not shown from this load callback or from the no-argument cached
                    // overload. Showing waits for the cached callback that receives the ad.
                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

                    }

                    @Override
                    public void onFullScreenVideoCached() {

                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        // adResultTime is stamped when the video is cached, so it measures the
                        // time until the ad is ready to play.
                        splashBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());

                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                            @Override
                            public void onAdClose() {
                                // adCloseTime is a formatted string, unlike the epoch-millis
                                // adResultTime.
                                splashBean.put("adCloseTime", DateTimeUtil.formatDefault(new Date()));

                                // onClose runs before destroy, so the caller's close handler runs
                                // while the ad's mediation manager is still in place.
                                callbackBean.onClose(splashBean);
                                ad.getMediationManager().destroy();
                            }

                            @Override
                            public void onAdShow() {
                                // onExposure receives the ad before the show fields below are added.
                                // The map is complete only when onClose runs at close.
                                callbackBean.onExposure(ad);

                                splashBean.put("isReward", true);
                                splashBean.put("sdkName", ad.getMediationManager().getShowEcpm().getSdkName());
                                splashBean.put("adShowTime", DateTimeUtil.formatDefault(new Date()));
                                splashBean.put("adOutOrderNo", ad.getMediaExtraInfo().get("transId"));

                                String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();

                                if (!TextUtils.isEmpty(ecpm)) {
                                    splashBean.put("eCPM", Double.parseDouble(ecpm));
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                // A bar click notifies onClick and then marks isClick. The map
                                // itself reaches the caller only at close.
                                callbackBean.onClick();

                                splashBean.put("isClick", true);
                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                            @Override
                            public void onVideoComplete() {

                            }
                        });
                        // The interaction listener is attached before showFullScreenVideoAd, so
                        // show, click and close events reach it.
                        ad.showFullScreenVideoAd(activity);
                    }
                });
    }

    /**
     * Adds nothing of its own: loading, result keys, callbacks and cleanup are all those of
     * showFullScreenAd.
     */
    @Override
    public void showInterstitialAd(@NonNull Activity activity, @NonNull AdShowParams requestBean, @NonNull IAdCallback callbackBean) {
        // The interstitial is GroMore's full-screen interstitial, loaded like the full-screen ad.
        showFullScreenAd(activity, requestBean, callbackBean);
    }

    /**
     * Loads a reward video, shows it once it is cached, and closes on either close or playback
     * error, destroying the mediation manager in both cases. isReward comes from the SDK's reward
     * verdict rather than from show.
     */
    @Override
    public void showRewardAd(@NonNull Activity activity, @NonNull AdShowParams requestBean, @NonNull IAdCallback callbackBean) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        final Map<String, Object> rewardBean = new HashMap<>();
        // taskType and taskItemId are put only when they are non-null, so consumers of the map
        // must treat both keys as optional.
        if (requestBean.getTaskType() != null) rewardBean.put("taskType", requestBean.getTaskType());
        if (requestBean.getTaskItemId() != null)
            rewardBean.put("taskItemId", requestBean.getTaskItemId());
        rewardBean.put("recordId", requestBean.getRequestId());
        rewardBean.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        rewardBean.put("apiRequestTime", requestBean.getApiRequestTime());
        rewardBean.put("apiResultTime", requestBean.getApiResultTime());
        rewardBean.put("isSkip", false);
        rewardBean.put("isClick", false);
        rewardBean.put("isReward", false);
        // The user id goes both into the map and into the AdSlot through setUserID.
        rewardBean.put("userId", requestBean.getUserId());
        // The request id is passed as the "gromoreExtra" extra. The other three extras are fixed
        // literal strings.
        ttAdNative.loadRewardVideoAd(new AdSlot.Builder()
                        .setCodeId(requestBean.getCodeId())
                        .setUserID(requestBean.getUserId())
                        .setOrientation(1)
                        .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setExtraObject("gromoreExtra", requestBean.getRequestId()) //额外的gromore包相关参数
                                .setExtraObject("pangle", "pangleRewardCustomData")             //穿山甲相关参数
                                .setExtraObject("gdt", "gdtRewardCustomData")                   //广点通相关参数
                                .setExtraObject("baidu", "baiduRewardCustomData")               //百度相关参数
                                .build()).build(),
                new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int i, String s) {
                        rewardBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                        rewardBean.put("errorCode", i);
                        rewardBean.put("errorMsg", s);

                        callbackBean.onClose(rewardBean);
                    }

                    // The loaded ad is ignored here, and showing waits for the cached overload
                    // that receives the ad.
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {


                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        // adResultTime marks when the video is cached. It is overwritten later if
                        // playback fails.
                        rewardBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                // Show records the time and sdkName but sends no onExposure. For
                                // this format the map reaches the caller only through onClose.
                                rewardBean.put("adShowTime", DateTimeUtil.formatDefault(new Date()));
                                rewardBean.put("sdkName", ad.getMediationManager().getShowEcpm().getSdkName());
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                rewardBean.put("isClick", true);
                            }

                            @Override
                            public void onAdClose() {
                                rewardBean.put("adCloseTime", DateTimeUtil.formatDefault(new Date()));

                                // onClose runs before destroy. The null checks skip destroy when
                                // there is no mediation manager.
                                callbackBean.onClose(rewardBean);
                                if (null != ad && null != ad.getMediationManager()) {
                                    ad.getMediationManager().destroy();
                                }
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {
                                // A playback error gets local code 400 and a fixed message,
                                // restamps adResultTime, closes and destroys, just like a normal
                                // close.
                                rewardBean.put("errorCode", 400);
                                rewardBean.put("errorMsg", "广告播放出错");
                                rewardBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());

                                callbackBean.onClose(rewardBean);
                                if (null != ad && null != ad.getMediationManager()) {
                                    ad.getMediationManager().destroy();
                                }
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                            @Override
                            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                // isReward takes the SDK's verdict, which can be false. The eCPM
                                // is read here rather than on show.
                                rewardBean.put("isReward", isRewardValid);
                                String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();

                                if (!TextUtils.isEmpty(ecpm)) {
                                    rewardBean.put("eCPM", Double.parseDouble(ecpm));
                                }
                                // transId is read from the reward Bundle and cast to String. If
                                // the key is missing, Bundle.get returns null, and adOutOrderNo is
                                // then stored as null.
                                String transId = (String) extraInfo.get("transId");
                                rewardBean.put("adOutOrderNo", transId);
                            }
                        });
                        // The listener is set before showRewardVideoAd, so every playback event
                        // reaches it.
                        ad.showRewardVideoAd(activity);
                    }
                });
    }

    /**
     * Loads a splash ad sized to the full display, passing 3500 as the load timeout argument. On
     * success it puts the splash view into the container, and close or render failure destroys the
     * ad's mediation manager.
     */
    @Override
    public void showSplashAd(@NonNull Activity activity, @NonNull ViewGroup adContainer, @NonNull AdShowParams requestBean, @NonNull IAdCallback callbackBean) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        // The full display width and height in px become the accepted image size, for example
        // 1080×2340.
        final int screenWidth = getDisplayMetrics(activity).widthPixels;
        final int screenHeight = getDisplayMetrics(activity).heightPixels;
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(requestBean.getCodeId())
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();

        // isClick starts false, and a click turns it true.
        final Map<String, Object> drawBean = new HashMap<>();
        drawBean.put("recordId", requestBean.getRequestId());
        drawBean.put("isSkip", false);
        drawBean.put("isReward", false);
        drawBean.put("adRequestTime", Calendar.getInstance().getTimeInMillis());
        drawBean.put("isClick", false);
        drawBean.put("apiRequestTime", requestBean.getApiRequestTime());
        drawBean.put("apiResultTime", requestBean.getApiResultTime());

        // The trailing 3500 passed with this listener is the timeout argument of loadSplashAd.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {

            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure notifies twice: first onError with the code and "code:message"
                // text, then onClose with the map. The ad is destroyed last. For example, code
                // 4011 with message "err" gives "4011:err".
                callbackBean.onError(error.getCode(), error.getCode() + ":" + error.getMsg());

                drawBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                drawBean.put("errorCode", error.getCode());
                drawBean.put("errorMsg", error.getMsg());

                callbackBean.onClose(drawBean);
                ad.getMediationManager().destroy();
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // A load failure has no ad to destroy and sends no onError. Only onClose runs,
                // unlike a render failure.
                drawBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());
                drawBean.put("errorCode", error.getCode());
                drawBean.put("errorMsg", error.getMsg());

                callbackBean.onClose(drawBean);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // The splash listener is registered and the view attached right after load.
                // onSplashRenderSuccess has nothing to do.
                drawBean.put("adResultTime", Calendar.getInstance().getTimeInMillis());

                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        // Show fills in the map but notifies no one, so the caller sees these
                        // fields only in onClose.
                        drawBean.put("isReward", true);
                        drawBean.put("sdkName", ad.getMediationManager().getShowEcpm().getSdkName());
                        drawBean.put("adShowTime", DateTimeUtil.formatDefault(new Date()));
                        drawBean.put("adOutOrderNo", ad.getMediaExtraInfo().get("transId"));

                        String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();

                        if (!TextUtils.isEmpty(ecpm)) {
                            drawBean.put("eCPM", Double.parseDouble(ecpm));
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        // The caller hears about the click at once through onClick, while isClick
                        // reaches it only at close.
                        callbackBean.onClick();
                        drawBean.put("isClick", true);
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        drawBean.put("adCloseTime", DateTimeUtil.formatDefault(new Date()));

                        // onClose runs before destroy, for the same reason as in the full-screen
                        // close.
                        callbackBean.onClose(drawBean);
                        ad.getMediationManager().destroy();
                    }
                });
                View splashView = ad.getSplashView();

                // The container is cleared first, so an earlier splash or child view does not stay
                // under the new one.
                adContainer.removeAllViews();
                adContainer.addView(splashView);
            }
        }, 3500);
    }

}
