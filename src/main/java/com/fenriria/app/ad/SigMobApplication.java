/*
 * Connects the WindMillAd SDK to the app's BaseAdAppliance interface. startInit sets the SDK's
 * options and starts it. Each show or create method builds a request from AdShowParams, registers
 * SDK listeners and starts a load, and a successful load shows the ad. Every call keeps its own
 * report map, seeded with the request ids and times; the listeners add load, show, click, reward
 * and error fields to it and pass it to IAdCallback, mostly through onClose. Interstitial and
 * reward ad objects are cached per placement id in instance maps, while native feed ads sit in a
 * static pool filled through one reused WMNativeAd and drained by findUnrenderedWarp and
 * renderExpressAd.
 */
package com.fenriria.app.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dj.xny.common.utils.DateTimeUtil;
import com.dj.xny.common.utils.LogUtils;
import com.dj.xny.common.utils.NumberUtils;
import com.dj.xny.common.utils.PxUtils;
import com.fenriria.app.ad.base.BaseAdAppliance;
import com.fenriria.app.router.bean.AdShowParams;
import com.fenriria.app.router.bean.IAdView;
import com.fenriria.app.router.services.IAdCallback;
import com.fenriria.app.router.services.IAppService;
import com.velrilio.sdk.WMAdSourceStatusListener;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.banner.WMBannerAdListener;
import com.velrilio.sdk.banner.WMBannerAdRequest;
import com.velrilio.sdk.banner.WMBannerView;
import com.velrilio.sdk.base.AutoAdLoadListener;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.interstitial.WMInterstitialAd;
import com.velrilio.sdk.interstitial.WMInterstitialAdListener;
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAd;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRequest;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.reward.WMRewardAdListener;
import com.velrilio.sdk.reward.WMRewardAdRequest;
import com.velrilio.sdk.reward.WMRewardInfo;
import com.velrilio.sdk.splash.IWMSplashEyeAd;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sdk.splash.WMSplashAdListener;
import com.velrilio.sdk.splash.WMSplashAdRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instance state is shared by every call on one instance: the native loader, the two per-placement
 * caches and the reward eCPM fields. Only warpList is shared across instances.
 */
public class SigMobApplication extends BaseAdAppliance {
    public static final String TAG = "SigMobApplication";

    /**
     * Created by the first showFeedAd that finds the pool empty, using that call's placement id
     * and size. Later loads reuse this object, so a later call's codeId and size do not change the
     * request.
     */
    public WMNativeAd nativeAd;
    /**
     * Static, so every instance shares one pool of loaded native ads. Entries leave the pool when
     * they are rendered, or in onADError.
     */
    public static List<WMNativeAdDataWarp> warpList = new ArrayList<>();
    //包装原生广告数据，记录是否已渲染
    public static class WMNativeAdDataWarp implements Serializable {
        /**
         * Set false by the constructor and set true by renderExpressAd. findUnrenderedWarp skips
         * any entry where it is true.
         */
        private Boolean isRender;
        private WMNativeAdData nativeAdData;

        /**
         * Wraps one loaded ad as not yet rendered. onFeedAdLoad makes one wrapper for each ad a
         * load returns.
         */
        public WMNativeAdDataWarp(WMNativeAdData nativeAdData) {
            this.nativeAdData = nativeAdData;
            this.isRender = false;
        }

        public WMNativeAdData getNativeAdData() {
            return nativeAdData;
        }

        public Boolean getRender() {
            return isRender;
        }

        public void setRender(Boolean render) {
            isRender = render;
        }
    }




    /**
     * The base class keeps the app id, and startInit reads it back through getAppId.
     */
    public SigMobApplication(@NonNull String appId) {
        super(appId);
    }
    /**
     * Keyed by placement id (codeId). showInterstitialAd adds an entry the first time it sees an
     * id and reuses it afterwards; nothing here removes an entry.
     */
    public Map<String,WMInterstitialAd> interstitialAds=new HashMap<String, WMInterstitialAd>();
    /**
     * Keyed by placement id. A load or play error destroys the ad and removes its entry, so a
     * failed ad is not reused.
     */
    public Map<String,WMRewardAd> rewardAds=new HashMap<String, WMRewardAd>();
    public Map<String,String> extraMap=new HashMap<String, String>();
    /**
     * The adult, personalization, WeChat open app id and debug options are set before
     * startWithAppId. The WeChat id comes from the IAppService that ARouter finds. context must be
     * an Activity because it is cast for requestPermission. A ClassCastException from that cast is
     * caught below and passed to onFailure with its message.
     */
    @Override
    public void startInit(@NonNull Context context, @NonNull AdInitCallback initCallback) {
        WindMillAd.sharedAds().setAdult(true);
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(true);
        WindMillAd.sharedAds().setWxOpenAppId(ARouter.getInstance().navigation(IAppService.class).getWxOpenAppId());
        WindMillAd.sharedAds().setDebugEnable(false);
        try {

            // A false result and any exception both end in onFailure. On success the SDK first
            // asks for permissions, and then onSuccess is called.
            boolean succeeded = WindMillAd.sharedAds().startWithAppId(context, getAppId());
            if (succeeded) {
                WindMillAd.requestPermission((Activity) context);
                initCallback.onSuccess();
            } else {
                initCallback.onFailure("SigMobSDK初始化失败");
            }
        }catch (Exception e){
            initCallback.onFailure(e.getMessage());
        }
    }

    @Override
    public <T> void loadAdList(@NonNull String codeId, int count, @NonNull ValueCallback<List<T>> valueCallback) {

    }

    /**
     * Returns the SigMobBannerView wrapper at once, while the banner is still loading. Every
     * listener callback of this banner writes into the same report map.
     */
    @Override
    public IAdView createAdView(@NonNull Context context, @NonNull ViewGroup contentView, @NonNull AdShowParams params, @NonNull IAdCallback callback) {
        //创建报告数据
        Map<String, Object>data=new HashMap<>();
        data.put("recordId",params.getRequestId());
        data.put("apiRequestTime",params.getApiRequestTime());
        data.put("apiResultTime",params.getApiResultTime());
        data.put("isSkip",false);
        data.put("isReward",false);
        // adRequestTime is stored as epoch milliseconds. The adShowTime and adCloseTime fields
        // added later are strings from DateTimeUtil.formatDefault.
        data.put("adRequestTime",Calendar.getInstance().getTimeInMillis());
        data.put("isClick",false);

        WMBannerView bannerView= new WMBannerView((Activity)context);
        bannerView.setAutoAnimation(true); //开启轮播之间的切换动画
        //banner广告的广告形式监听
        bannerView.setAdListener(new WMBannerAdListener() {
            @Override
            public void onAdLoadSuccess(String placementId) { //广告请求成功时回调
                // The banner is attached only when the SDK reports it ready. A success without
                // readiness leaves the container unchanged and sends no report.
                if (bannerView != null && bannerView.isReady()) {
                    //加载成功广告
                    ViewGroup viewGroup = contentView;
                    if (viewGroup != null) {

                        // A container left GONE, as onAdClosed leaves it, becomes visible again.
                        // removeAllViews drops whatever it showed before, so only this banner
                        // stays.
                        if (viewGroup.getVisibility() == View.GONE) {
                            viewGroup.setVisibility(View.VISIBLE);
                        }
                        viewGroup.setBackgroundColor(Color.WHITE);
                        viewGroup.removeAllViews();
                        viewGroup.addView(bannerView);
                    }

                }
            }

            @Override
            public void onAdAutoRefreshFail(WindMillError windMillError, String placementId) { //广告自动刷新失败
                // An auto-refresh failure always stores the SDK message. It does not apply the
                // 700000 special case that load errors use.
                data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                data.put("errorCode",windMillError.getErrorCode());
                data.put("errorMsg",windMillError.getMessage());
               // Every failure, and the close, ends the report through onClose with the same
               // data map. That map accumulates click and show fields across callbacks.
               callback.onClose(data);
            }

            @Override
            public void onAdAutoRefreshed(AdInfo adInfo) {//广告自动刷新

            }

            @Override
            public void onAdClicked(AdInfo adInfo) { //广告被点击时回调
                LogUtils.INSTANCE.log(TAG,  "bannerOnAdClicked");
                // onClick carries no data. isClick reaches the caller only in a later onExposure
                // or onClose, which receive this same map.
                callback.onClick();
                data.put("isClick",true);
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {//广告被关闭时回调
                LogUtils.INSTANCE.log(TAG,  "bannerOnAdClosed");
                // The close is reported first, then the container is emptied and hidden. A later
                // createAdView on the same container shows it again when that load succeeds.
                data.put("adCloseTime", DateTimeUtil.formatDefault(new Date()));
                callback.onClose(data);
                contentView.removeAllViews();
                contentView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoadError(WindMillError windMillError, String placementId) {//广告请求失败回调
                data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                // Code 700000 gets a fixed message instead of the SDK's text. Any other code keeps
                // the SDK message, and the code itself is stored in both cases.
                if(windMillError.getErrorCode() == 700000){
                    data.put("errorMsg","无广告返回");
                }else{
                    data.put("errorMsg",windMillError.getMessage());
                }
                data.put("errorCode",windMillError.getErrorCode());

                callback.onClose(data);


            }

            @Override
            public void onAdShown(AdInfo adInfo) {//广告展示时回调
                LogUtils.INSTANCE.log(TAG,  "bannerOnAdShown");
                // In this format isReward turns true when the ad is shown. Only showRewardAd sets
                // it from real reward info.
                data.put("isReward",true);
                data.put("adOutOrderNo",adInfo.getLoadId());
                data.put("sdkName",adInfo.getNetworkName());
                data.put("adShowTime",DateTimeUtil.formatDefault(new Date()));
                // A null or empty eCPM is skipped. A non-empty value must be numeric, because
                // Double.parseDouble throws otherwise; for example, "1.5" is stored as 1.5.
                String ecpm=adInfo.geteCPM();
                if(!TextUtils.isEmpty(ecpm)){
                    data.put("eCPM",Double.parseDouble(ecpm));
                }
                callback.onExposure(data);

            }
        });
        //未指定宽高时使用容器的尺寸（dp）
        Map<String,Object>  option =new HashMap<>();
        // An explicit width or height from params is used first. Otherwise the container's current
        // pixel size is converted to dp, and that size is 0 if the container has not been laid out
        // yet.
        if (params.getWidth()!=null){
            option.put("ad_key_width",params.getWidth());
        }else{
            option.put("ad_key_width",PxUtils.INSTANCE.pxToDp(context,contentView.getWidth()));
        }
        if (params.getHeight()!=null){
            option.put("ad_key_height",params.getHeight());
        }else{
            option.put("ad_key_height",PxUtils.INSTANCE.pxToDp(context,contentView.getHeight()));
        }
        // The placement id is the codeId, and no user id is sent for banners.
        WMBannerAdRequest bannerAdRequest =new WMBannerAdRequest(params.getCodeId(), null, option); //创建一个Request
        bannerView.loadAd(bannerAdRequest);
        return new SigMobBannerView(bannerView);
    }
    /**
     * synchronized, so two calls cannot both find the pool empty and both create nativeAd. The
     * lock does not cover the load callback, which runs later. If the pool still holds an ad from
     * an earlier load, that ad is shown with no new request. Otherwise a load starts, and
     * onFeedAdLoad shows the first pooled ad.
     */
    @Override
    public synchronized void showFeedAd(@NonNull Activity context, @NonNull ViewGroup contentView, @NonNull AdShowParams params, @NonNull IAdCallback callback) {
        //创建报告数据
        Map<String, Object>data=new HashMap<>();
        data.put("recordId",params.getRequestId());
        data.put("apiRequestTime",params.getApiRequestTime());
        data.put("apiResultTime",params.getApiResultTime());
        data.put("isSkip",false);
        data.put("isReward",false);
        data.put("adRequestTime",Calendar.getInstance().getTimeInMillis());
        data.put("isClick",false);

        Map<String, Object>  option =new HashMap<>();
        // The request id is sent to the SDK as extra. This option map reaches the SDK only when
        // this call creates nativeAd.
        option.put("extra", params.getRequestId()); //额外参数
        String placementId = params.getCodeId();

        WMNativeAdDataWarp wmNativeAdDataWarpN = findUnrenderedWarp();
        if (wmNativeAdDataWarpN!=null){
              // A pooled ad is rendered right away, so the load listener below plays no part in
              // this path.
              renderExpressAd(wmNativeAdDataWarpN,contentView,data,callback);
        }else{
            if (nativeAd == null) { //仅初始化一次
                DisplayMetrics displayMetrics = getDisplayMetrics(context);
                int adViewWidth = displayMetrics.widthPixels;
                if (params.getWidth()!=null){
                    option.put("ad_key_width",params.getWidth());
                }else{
                    option.put("ad_key_width",PxUtils.INSTANCE.pxToDp(context,contentView.getWidth()));
                }
                if (params.getHeight()!=null){
                    option.put("ad_key_height",params.getHeight());
                }else{
                    option.put("ad_key_height",PxUtils.INSTANCE.pxToDp(context,contentView.getHeight()));
                }
                WMNativeAdRequest request = new WMNativeAdRequest(placementId, null, 2, option);
                nativeAd = new WMNativeAd(context, request);
            }
            // Each call registers a new listener bound to its own data map and callback.
            nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
                @Override
                public void onError(WindMillError windMillError, String s) {
                    // A load error sends its report through onClose, using the fixed message for
                    // code 700000, and adds nothing to the pool.
                    data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                    data.put("errorCode",windMillError.getErrorCode());
                    if(windMillError.getErrorCode() == 700000){
                        data.put("errorMsg","无广告返回");
                    }else{
                        data.put("errorMsg",windMillError.getMessage());
                    }

                   callback.onClose(data);

                }

                @Override
                public void onFeedAdLoad(String placementId) {
                    // Every ad this load returns joins the static pool, so one load can serve
                    // later showFeedAd calls, even on another instance, without a new request. For
                    // example, a load that returns two ads shows the first one here and leaves the
                    // second for the next call.
                    List<WMNativeAdData> wmNativeAdDatas = nativeAd.getNativeADDataList();
                    if (wmNativeAdDatas != null && wmNativeAdDatas.size() >0 )  {
                        for(WMNativeAdData wmNativeAdData:wmNativeAdDatas){
                            warpList.add(new WMNativeAdDataWarp(wmNativeAdData));
                        }
                    }
                    WMNativeAdDataWarp wmNativeAdDataWarp =  findUnrenderedWarp();
                    if(wmNativeAdDataWarp!=null) {
                        //渲染
                        renderExpressAd(wmNativeAdDataWarp,contentView,data,callback);
                    }else{
                        // If nothing unrendered is left in the pool, the call reports error code
                        // 404 with the fixed no-ad message. Both values are set here; they do not
                        // come from an SDK error.
                        data.put("errorMsg","无广告返回");
                        data.put("errorCode",404);
                        callback.onClose(data);
                    }

                }
            });
        }
    }
    /**
     * Sets isRender and takes the ad out of the pool before rendering so a later findUnrenderedWarp
     * never hands out the same ad twice. Only template (express) ads are shown; any other ad is
     * still marked rendered, nothing is added to the container and the callback is never called
     * for it. A shown ad is destroyed once its view leaves the window.
     */
    public final void renderExpressAd(WMNativeAdDataWarp wmNativeAdDataWarp,@NonNull ViewGroup contentView, Map<String, Object> data, @NonNull IAdCallback callback){
        wmNativeAdDataWarp.isRender = true;
        warpList.remove(wmNativeAdDataWarp);
        WMNativeAdData wmNativeAdData = wmNativeAdDataWarp.getNativeAdData();
        if (wmNativeAdData.isExpressAd()) { //判断是否是模板渲染
            //模板渲染广告渲染回调
            wmNativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
                @Override
                public void onADExposed(AdInfo adInfo) {
                    // onExposure receives the map itself. The caller sees the fields gathered so
                    // far, and later click or error fields go into the same map.
                    data.put("isReward",true);
                    data.put("sdkName",adInfo.getNetworkName());
                    data.put("adShowTime",DateTimeUtil.formatDefault(new Date()));
                    data.put("adOutOrderNo",adInfo.getLoadId());
                    String ecpm=adInfo.geteCPM();
                    if(!TextUtils.isEmpty(ecpm)){
                        data.put("eCPM",Double.parseDouble(ecpm));
                    }
                    callback.onExposure(data);
                }

                @Override
                public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) { //模板广告渲染成功时回调

                }

                @Override
                public void onADError(AdInfo adInfo, WindMillError error) {
                    data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                    data.put("errorCode",error.getErrorCode());
                    data.put("errorMsg",error.getMessage());
                    callback.onClose(data);
                    // The failed ad is destroyed; it left the shared pool when it was rendered, so
                    // it cannot be picked again.
                    wmNativeAdData.destroy();
                    warpList.remove(wmNativeAdDataWarp);
                }

                @Override
                public void onADClicked(AdInfo adInfo) {
                    data.put("isClick",true);
                    callback.onClick();
                }
            });
            // render runs before the view is fetched and attached. The view is added to
            // contentView without waiting for onADRenderSuccess, which does nothing here.
            wmNativeAdData.render(); //渲染

            //获取WMNativeExpressADView
            View wmNativeExpressADView = wmNativeAdData.getExpressAdView();
            // Destroying the ad on detach ties its lifetime to its view. A later render's
            // removeAllViews, or the container leaving the window, frees it.
            wmNativeExpressADView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Posted: the view tree is still being detached.
                    new Handler(Looper.getMainLooper()).post(wmNativeAdData::destroy);
                }
            });
            //将NativeExpressADView添加到contentView中显示广告
            if(contentView!=null){
                // Same container handling as the banner: the container is shown again if GONE,
                // gets a white background, and loses its old child before the ad view is added.
                if(contentView.getVisibility()==View.GONE){
                    contentView.setVisibility(View.VISIBLE);
                }
                contentView.setBackgroundColor(Color.WHITE);
                contentView.removeAllViews();
                contentView.addView(wmNativeExpressADView);

            }



        }
    }



    @Override
    public void showFullScreenAd(@NonNull Activity context, @NonNull AdShowParams params, @NonNull IAdCallback callback) {
        // The SDK's full-screen ad is its interstitial (WMInterstitialAd).
        showInterstitialAd(context, params, callback);
    }

    /**
     * One WMInterstitialAd is cached per placement id and reused. Each call sets its own listeners
     * on it, so after a later call on the same placement, an earlier call's callback gets no more
     * events. Every call starts a load, and the load-success callback shows the ad.
     */
    @Override
    public void showInterstitialAd(@NonNull Activity context, @NonNull AdShowParams params, @NonNull IAdCallback callback) {
        //创建报告数据
        Map<String, Object>data=new HashMap<>();
        data.put("recordId",params.getRequestId());
        data.put("apiRequestTime",params.getApiRequestTime());
        data.put("apiResultTime",params.getApiResultTime());
        data.put("isSkip",false);
        data.put("isReward",false);
        data.put("adRequestTime",Calendar.getInstance().getTimeInMillis());
        data.put("isClick",false);

        Map<String, Object>  option =new HashMap<>();
        // On reuse, the new option map replaces the old one, so extra always carries this call's
        // request id.
        option.put("extra", params.getRequestId());
        LogUtils.INSTANCE.log(TAG,"start:"+System.currentTimeMillis());

        WMInterstitialAd wmInterstitialAd = findInterstitialAd(params.getCodeId());
        if (wmInterstitialAd==null){
            WMInterstitialAdRequest request =new WMInterstitialAdRequest(params.getCodeId(),null,option);
            wmInterstitialAd=new WMInterstitialAd(context,request);
            // The ad is cached before loading, so after a failed load the object is still there
            // for the next call.
            interstitialAds.put(params.getCodeId(),wmInterstitialAd);
        }else{
            //更新一次
            wmInterstitialAd.getRequest().setOptions(option);
        }

        // The auto-load listener only logs. Automatic loads neither show an ad nor report
        // anything.
        wmInterstitialAd.setAutoLoadListener(new AutoAdLoadListener() {
            @Override
            public void onAutoAdLoadSuccess(String s) {
                LogUtils.INSTANCE.log(TAG,"onAutoAdLoadSuccess:"+s);
            }

            @Override
            public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                LogUtils.INSTANCE.log(TAG,"onAutoAdLoadFail:"+s);
            }
        });
        //广告的形式监听
        WMInterstitialAd finalWmInterstitialAd = wmInterstitialAd;
        wmInterstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                // The log line records isReady together with a timestamp, so it can be compared
                // with the start time logged earlier.
                LogUtils.INSTANCE.log(TAG,"onInterstitialAdLoadSuccess: isReady:"+finalWmInterstitialAd.isReady()+" loadSuccess:"+System.currentTimeMillis());
                // Shows only when the SDK reports the ad ready. Otherwise the load ends as a load
                // error with no ad returned.
                if (finalWmInterstitialAd.isReady()) {
                    HashMap<String, String> options = new HashMap<>();
                    options.put("scene_id", "567");
                    options.put("scene_desc", "积分");
                    finalWmInterstitialAd.show(context,options);
                } else onInterstitialAdLoadError(new WindMillError(700000, s), s);
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {//插屏开始播放时回调
                LogUtils.INSTANCE.log(TAG,"onInterstitialAdPlayStart:"+System.currentTimeMillis());
                data.put("isReward",true);
                data.put("sdkName",adInfo.getNetworkName());
                data.put("adShowTime",DateTimeUtil.formatDefault(new Date()));
                data.put("adOutOrderNo",adInfo.getLoadId());

                String ecpm=adInfo.geteCPM();
                if(!TextUtils.isEmpty(ecpm)){
                    data.put("eCPM",Double.parseDouble(ecpm));
                }
                // onExposure receives null here rather than the data map. The show fields are still
                // recorded for the finish report.
                callback.onExposure(null);
            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) { //插屏播放结束时回调

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String s) {//插屏播放失败时回调
                // Play errors and load errors build the same report, with the fixed message for
                // code 700000, and end it through onClose. The cached ad stays in interstitialAds.
                data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                data.put("errorCode",windMillError.getErrorCode());
                if(windMillError.getErrorCode() == 700000){
                    data.put("errorMsg","无广告返回");
                }else{
                    data.put("errorMsg",windMillError.getMessage());
                }
                callback.onClose(data);

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) { //插屏被点击时回调
                callback.onClick();
                data.put("isClick",true);
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError windMillError, String s) { //插屏加载失败时回调
                data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                data.put("errorCode",windMillError.getErrorCode());
                if(windMillError.getErrorCode() == 700000){
                    data.put("errorMsg","无广告返回");
                }else{
                    data.put("errorMsg",windMillError.getMessage());
                }
                callback.onClose(data);

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) { //插屏被关闭时回调
                // Closing adds a formatted close time and sends the full map, including the show
                // and click fields recorded earlier.
                data.put("adCloseTime",DateTimeUtil.formatDefault(new Date()));
                callback.onClose(data);
            }
        });

        //加载插屏广告
        wmInterstitialAd.loadAd();
    }

    /**
     * Set to an empty string by each showRewardAd and raised by onAdSourceLoadSuccess to the
     * highest eCPM string seen. Because it is an instance field, a second reward call on the same
     * instance resets it while the first is still running.
     */
    public String bestCpm;
    /**
     * Set false at the start of each showRewardAd and true once an automatic load succeeds.
     * onVideoAdClosed adds nextCPM only while it is true.
     */
    public boolean autoLoaded;
    /**
     * A reward ad object is cached per placement id, as with interstitials, and a reused request
     * also gets the new user id. The ad is shown right after load with empty options. No
     * onExposure is sent, so the show fields reach the caller only through onClose.
     */
    @Override
    public void showRewardAd(@NonNull Activity context, @NonNull AdShowParams params, @NonNull IAdCallback callback) {
        bestCpm="";
        autoLoaded=false;




        Map<String, Object>  option =new HashMap<>();
        option.put("extra", params.getRequestId());
        // The lookup runs before the report map is built. The request is updated only when it is
        // reused, because a new request already carries these values.
        WMRewardAd wmRewardAd = findRewardAd(params.getCodeId());
        LogUtils.INSTANCE.log(TAG,"start:"+System.currentTimeMillis()+"  placementId:"+params.getCodeId());

        if (wmRewardAd==null){
            WMRewardAdRequest request =new WMRewardAdRequest(params.getCodeId(), params.getUserId(), option);
            wmRewardAd=new WMRewardAd(context,request);
            rewardAds.put(params.getCodeId(),wmRewardAd);
        }else{
            //更新一次
            wmRewardAd.getRequest().setOptions(option);
            // Both the options and the user id are refreshed, so the reused request matches this
            // call.
            wmRewardAd.getRequest().setUserId(params.getUserId());
        }

        //创建报告数据
        Map<String, Object>data=new HashMap<>();
        data.put("recordId",params.getRequestId());
        // taskType and taskItemId go into the report only when params carries them. userId is
        // always stored, even when it is null.
        if(params.getTaskType()!=null)data.put("taskType",params.getTaskType());
        if(params.getTaskItemId()!=null)data.put("taskItemId",params.getTaskItemId());
        data.put("adRequestTime",Calendar.getInstance().getTimeInMillis());
        data.put("apiRequestTime",params.getApiRequestTime());
        data.put("apiResultTime",params.getApiResultTime());
        data.put("isSkip",false);
        data.put("isClick",false);
        data.put("isReward",false);
        data.put("userId",params.getUserId());


        wmRewardAd.setAutoLoadListener(new AutoAdLoadListener() {
            @Override
            public void onAutoAdLoadSuccess(String s) {
                LogUtils.INSTANCE.log(TAG,"onAutoAdLoadSuccess:"+s);
                // Marks that an automatic load succeeded during this call. That gates nextCPM in
                // onVideoAdClosed.
                autoLoaded=true;
            }

            @Override
            public void onAutoAdLoadFail(WindMillError windMillError, String s) {
                LogUtils.INSTANCE.log(TAG,"onAutoAdLoadFail:"+s);
            }
        });

        wmRewardAd.setAdSourceStatusListener(new WMAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingStart(AdInfo adInfo) {

            }

            @Override
            public void onAdSourceBiddingSuccess(AdInfo adInfo) {

            }

            @Override
            public void onAdSourceBiddingFailed(AdInfo adInfo, WMAdapterError wmAdapterError) {

            }

            @Override
            public void onAdSourceLoadSuccess(AdInfo adInfo) {
                String eCPM=adInfo.geteCPM();
                // Both values are compared as numbers through NumberUtils.parseDoubleSafe, and a
                // source replaces bestCpm only when its eCPM is strictly higher. For example,
                // sources reporting "8.0", "12.5" and "12.5" leave bestCpm as the first "12.5"
                // string.
                if( NumberUtils.parseDoubleSafe(eCPM)>NumberUtils.parseDoubleSafe(bestCpm)){
                    bestCpm=eCPM;
                }
                LogUtils.INSTANCE.log(TAG,"onAdSourceLoadSuccess: ecpm:"+adInfo.geteCPM());
            }

            @Override
            public void onAdSourceLoadFailed(AdInfo adInfo, WMAdapterError wmAdapterError) {

            }

            @Override
            public void onAdSourceLoadStart(AdInfo adInfo) {

            }
        });


        //广告的形式监听
        WMRewardAd finalWmRewardAd = wmRewardAd;
        wmRewardAd.setRewardedAdListener(new WMRewardAdListener() {

            @Override
            public void onVideoAdLoadSuccess(String s) {
                LogUtils.INSTANCE.log(TAG,"onVideoAdLoadSuccess: isReady:"+finalWmRewardAd.isReady()+" loadSuccess:"+System.currentTimeMillis());

                //加载成功后展示广告
                finalWmRewardAd.show(context,new HashMap<>());
            }

            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) { //视频开始播放时回调
                LogUtils.INSTANCE.log(TAG,"onVideoAdPlayStart:"+System.currentTimeMillis());
                data.put("adShowTime",DateTimeUtil.formatDefault(new Date()));
                data.put("sdkName",adInfo.getNetworkName());
                data.put("adOutOrderNo",adInfo.getLoadId());
                data.put("tradeId ",adInfo.getLoadId());


            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {
                //视频播放完成时回调
            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String placementId) {//视频播放失败时回调
                // The error code and message follow the same 700000 rule as a load error, and
                // adResultTime is stamped before the report is sent.
                data.put("errorCode",error.getErrorCode());
                if(error.getErrorCode() == 700000){
                    data.put("errorMsg","无广告返回");
                }else{
                    data.put("errorMsg",error.getMessage());
                }

                data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                callback.onClose(data);
                // The ad object is destroyed and dropped from rewardAds, so the next call makes a
                // new one.
                finalWmRewardAd.destroy();
                rewardAds.remove(params.getCodeId());
            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {//视频广告被点击时回调
                callback.onClick();
                data.put("isClick",true);
            }

            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {//视频请求失败回调
                data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                data.put("errorCode",error.getErrorCode());
                if(error.getErrorCode() == 700000){
                    data.put("errorMsg","无广告返回");
                }else{
                    data.put("errorMsg",error.getMessage());
                }

                callback.onClose(data);
                // Same cleanup as a play error, so an ad whose load failed is never shown from the
                // cache.
                finalWmRewardAd.destroy();
                rewardAds.remove(params.getCodeId());
            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {//视频广告关闭时回调
                data.put("adCloseTime",DateTimeUtil.formatDefault(new Date()));
                // nextCPM is added only when an automatic load succeeded and some source reported
                // a non-empty eCPM. For example, an auto-load success plus source eCPMs "5" and
                // "9" adds nextCPM as "9".
                if(autoLoaded){
                    if(!TextUtils.isEmpty(bestCpm))
                    data.put("nextCPM",bestCpm);
                }


                callback.onClose(data); //广告播放关闭


            }


            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
                // isReward comes from the SDK's reward info, so it can stay false even after play.
                // For this format, eCPM is recorded here and not on play start.
                data.put("isReward",wmRewardInfo.isReward());
                String ecpm=adInfo.geteCPM();
                if(!TextUtils.isEmpty(ecpm)){
                    data.put("eCPM",Double.parseDouble(ecpm));
                }

            }
        });


        //加载视频广告
        wmRewardAd.loadAd();
    }


    /**
     * Every call makes a new WMSplashAd, with nothing cached. loadAdAndShow loads the ad into
     * contentView and shows it by itself, so onSplashAdSuccessLoad has nothing to do. As with
     * reward ads, the show fields are recorded without an onExposure call and reach the caller
     * only through onClose.
     */
    @Override
    public void showSplashAd(@NonNull Activity context, @NonNull ViewGroup contentView, @NonNull AdShowParams params, @NonNull IAdCallback callback) {
        //创建报告数据
        Map<String, Object>data=new HashMap<>();
        data.put("recordId",params.getRequestId());
        data.put("apiRequestTime",params.getApiRequestTime());
        data.put("apiResultTime",params.getApiResultTime());
        data.put("isSkip",false);
        data.put("isReward",false);
        data.put("adRequestTime",Calendar.getInstance().getTimeInMillis());
        data.put("isClick",false);

        // The splash request has no user id and an empty option map, so the request id is not sent
        // as extra here.
        WMSplashAdRequest adRequest = new WMSplashAdRequest(params.getCodeId(), null, new HashMap<>());
        adRequest.setDisableAutoHideAd(false);
        //开屏广告的开屏形式监听
        WMSplashAdListener splashListener = new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String placementId) { //开屏广告加载完成

            }

            @Override
            public void onSplashAdFailToLoad(WindMillError error, String placementId) {//开屏广告加载失败

                data.put("adResultTime",Calendar.getInstance().getTimeInMillis());
                data.put("errorCode",error.getErrorCode());
                // The splash load error stores the SDK message for every code, including 700000.
                data.put("errorMsg",error.getMessage());
                callback.onClose(data);



            }

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) { //开屏广告展示成功


                // As with the banner, isReward turns true when the splash is presented.
                data.put("isReward",true);
                data.put("sdkName",adInfo.getNetworkName());
                data.put("adShowTime",DateTimeUtil.formatDefault(new Date()));
                data.put("adOutOrderNo",adInfo.getLoadId());
                String ecpm=adInfo.geteCPM();
                if(!TextUtils.isEmpty(ecpm)){
                    data.put("eCPM",Double.parseDouble(ecpm));
                }


            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) { //开屏广告被点击时回调
                callback.onClick();
                data.put("isClick",true);
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd wmSplashEyeAd) {//开屏广告展示结束被关闭时回调
                data.put("adCloseTime",DateTimeUtil.formatDefault(new Date()));
                // The close report carries any show and click fields recorded before it.
                callback.onClose(data);


            }
        };

        //创建开屏广告对象
        WMSplashAd wmSplashAd = new WMSplashAd(context, adRequest, splashListener);
        wmSplashAd.loadAdAndShow(contentView); //加载并展示开屏广告






    }


    /**
     * Scans the cache, matches keys with equals and returns the first match, which gives the same
     * result as a map lookup. It returns null when nothing matches, including on an empty map.
     * placementId must not be null once the map has entries, because equals is called on it.
     */
    public final WMInterstitialAd findInterstitialAd(String placementId){
        for (Map.Entry<String, WMInterstitialAd> entry : interstitialAds.entrySet()) {
            if(placementId.equals(entry.getKey())){
                return entry.getValue();
            }
        }
        return null;
    }
    /**
     * Same lookup for reward ads. A null return makes showRewardAd build and cache a new ad.
     */
    public final WMRewardAd findRewardAd(String placementId){
        for (Map.Entry<String, WMRewardAd> entry : rewardAds.entrySet()) {
            if(placementId.equals(entry.getKey())){
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Returns the first pool entry whose isRender is false, or null when the pool is empty.
     * renderExpressAd removes each entry it marks, so the entry returned is the oldest ad still
     * waiting in the pool.
     */
    public final WMNativeAdDataWarp findUnrenderedWarp() {
        for (WMNativeAdDataWarp wrap : warpList) {
            if (!wrap.isRender) {
                return wrap;
            }
        }
        return null;
    }

}
