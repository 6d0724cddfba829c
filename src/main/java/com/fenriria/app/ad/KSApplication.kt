/*
 * Adapts the KsAdSDK to the BaseAdAppliance contract: it starts the SDK, fetches lists of draw
 * ads, and loads and shows one feed, full-screen, interstitial, reward or splash ad per call. Each
 * show method first fills a HashMap of report fields, parses params.codeId into the numeric
 * position id for a KsScene, and hands the request to the SDK load manager. The SDK listeners
 * capture that same map and update it as click, skip, play and dismiss events arrive. The map
 * handed to IAdCallback therefore carries whatever flags and times were recorded up to that
 * moment. Load and play failures end with onClose carrying errorCode, errorMsg and adResultTime,
 * while a shown feed ad is reported through onExposure instead.
 */
package com.fenriria.app.ad

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.dj.xny.common.utils.DateTimeUtil
import com.dj.xny.common.utils.ToastUtils
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInitCallback
import com.kwad.sdk.api.KsInnerAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsSplashScreenAd
import com.kwad.sdk.api.KsVideoPlayConfig
import com.kwad.sdk.api.SdkConfig
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * appId is passed straight to BaseAdAppliance and read back in startInit when the SDK config is
 * built.
 */
class KSApplication(appId: String) : BaseAdAppliance(appId) {
    /**
     * The result reaches the caller only through AdInitCallback: onSuccess at once when the SDK
     * reports it is already initialised, otherwise whichever of onFail or onSuccess the SDK start
     * callback delivers.
     */
    override fun startInit(context: Context, callback: AdInitCallback) {
        if (KsAdSDK.haseInit()) {
            //防止重复初始化
            callback.onSuccess()
            // Returning here also skips the recommendation switches and KsAdSDK.start() below, so
            // they run only on the call that performs init.
            return
        }
        KsAdSDK.init(context, SdkConfig.Builder()
            .appId(appId)
            .showNotification(true)
            .debug(false)
            .setStartCallback(object: KsInitCallback {
                override fun onFail(code: Int, msg: String) {
                    // The SDK code and message are joined with a colon, so code 40001 with message
                    // "bad id" reaches the caller as "40001:bad id".
                    callback.onFailure("$code:$msg")
                }

                override fun onSuccess() {
                    callback.onSuccess()
                }
            })
            .build()
        )
        // These calls and start() run right after init returns rather than inside onSuccess, so
        // they do not wait for the start callback and run whatever that callback later reports.
        KsAdSDK.setPersonalRecommend(true)
        KsAdSDK.setProgrammaticRecommend(true)
        KsAdSDK.start()
    }

    /**
     * Requests count draw ads for the position and answers through callback exactly once per SDK
     * callback, with either the SDK's list or an empty list. A load error and a null list both
     * become an empty list, so the caller cannot tell "failed" from "nothing returned".
     */
    override fun <T> loadAdList(posId: String, count: Int, callback: ValueCallback<List<T>>) {
        // The parameter is shadowed by its Long form; a non-numeric id makes toLong throw
        // NumberFormatException before any request is sent.
        val posId = posId.toLong()
        //第一步：确定广告位id，并构造请求参数
        val mScene = KsScene.Builder(posId).adNum(count).build()
        //第二步：构造广告请求接口，SDK加载Draw广告
        KsAdSDK.getLoadManager().loadDrawAd(mScene, object: KsLoadManager.DrawAdListener {
            /**
             * 广告加载失败，返回空列表
             */
            override fun onError(code: Int, msg: String) {
                callback.onReceiveValue(emptyList())
            }

            /**
             * 广告加载回调
             *
             * @param list 广告数据源
             */
            override fun onDrawAdLoad(list: List<*>?) {
                if (list != null) {
                    //第三步：把广告列表原样回调给调用方
                    @Suppress("UNCHECKED_CAST")
                    callback.onReceiveValue(list as List<T>)
                } else {
                    callback.onReceiveValue(emptyList())
                }
            }
        })
    }

    /**
     * Returns null on every call; this adapter builds no view here, so callers must treat null as
     * "no view from this SDK".
     */
    override fun createAdView(
        context: Context,
        view: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback
    ): IAdView? {
        return null
    }

    /**
     * Loads one feed ad and, on success, puts its view into viewGroup and reports onExposure. Load
     * errors and empty results report onClose with code 400, and neither path reports both
     * callbacks.
     */
    override fun showFeedAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback) {
        val map = HashMap<String, Any>()
        //生成对应参数 接口需要回调的参数
        map["recordId"] = params.requestId //广告请求的申请id
        // Stamped when the show method runs, before the load; adResultTime is stamped later, so
        // 1000 here and 1800 there means 800 ms from request to result.
        map["adRequestTime"] = Calendar.getInstance().timeInMillis //广告请求接口申请的时间搓
        // Nullable request times are added only when present, so the key is simply absent rather
        // than holding null.
        params.apiRequestTime?.let {
            map["apiRequestTime"] = it //资源申请的时间搓 time戳 自己接口回调的！！！！
        }
        params.apiResultTime?.let {
            map["apiResultTime"] = it //资源接口回调时间搓 time戳 自己接口回调的！！！！
        }
        map["isSkip"] = false //是否跳过
        map["isClick"] = false //是否点击广告
        map["isReward"] = false //激励广告是否激励发出

        // A non-numeric codeId throws NumberFormatException here, before the SDK is called and
        // before any callback fires.
        val posId = params.codeId.toLong()
        val mScene = KsScene.Builder(posId).adNum(1).build()
        KsAdSDK.getLoadManager().loadConfigFeedAd(mScene, object : KsLoadManager.FeedAdListener {
            override fun onError(errorCode: Int, errorMessage: String?) {
                // The SDK's own code and message are dropped; every feed load error is reported as
                // 400 with the same fixed text.
                map["errorCode"] = 400 //错误码
                map["errorMsg"] = "广告播放出错" //错误消息
                map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                adCallback.onClose(map)
            }

            override fun onFeedAdLoad(list: List<KsFeedAd>?) {
                // An empty or null list ends as a load error.
                if (list.isNullOrEmpty()) return onError(0, null)
                val feedAd = list[0]
                // Clearing first leaves the container holding only this ad's view, even if the
                // method is called again on the same container.
                viewGroup.removeAllViews()
                viewGroup.addView(feedAd.getFeedView(viewGroup.context))

                map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                // Feed ads have no completion event here, so the reward flag is raised as soon as
                // the view is attached.
                map["isReward"] = true //信息流广告展示后即视为激励发出
                map["adShowTime"] = DateTimeUtil.formatDefault(Date()) //广告展示时间
                map["eCPM"] = feedAd.ecpm
                adCallback.onExposure(map)
            }
        })
    }

    /**
     * Loads one full-screen video and shows it in portrait. The request ends with onClose when the
     * page is dismissed or playback fails, and with code 400 when loading fails or returns no ad.
     */
    override fun showFullScreenAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback) {
        val map = HashMap<String, Any>()
        //生成对应参数 接口需要回调的参数
        map["recordId"] = params.requestId //广告请求的申请id
        map["adRequestTime"] = Calendar.getInstance().timeInMillis //广告请求接口申请的时间搓
        params.apiRequestTime?.let {
            map["apiRequestTime"] = it //资源申请的时间搓 time戳 自己接口回调的！！！！
        }
        params.apiResultTime?.let {
            map["apiResultTime"] = it //资源接口回调时间搓 time戳 自己接口回调的！！！！
        }
        map["isSkip"] = false //是否跳过
        map["isClick"] = false //是否点击广告
        map["isReward"] = false //激励广告是否激励发出

        val posId = params.codeId.toLong()
        val mScene = KsScene.Builder(posId).adNum(1).build()
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(mScene, object : KsLoadManager.FullScreenVideoAdListener {
            override fun onError(errorCode: Int, errorMessage: String?) {
                map["errorCode"] = 400 //错误码
                map["errorMsg"] = "广告播放出错" //错误消息
                map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                adCallback.onClose(map)
            }

            override fun onFullScreenVideoAdLoad(adList: List<KsFullScreenVideoAd>?) {
                // An empty or null list uses its own message, distinct from a load error, but the
                // same code 400.
                if (adList.isNullOrEmpty()) {
                    map["errorCode"] = 400 //错误码
                    map["errorMsg"] = "没有可用的广告资源" //错误消息
                    map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                    adCallback.onClose(map)
                    return
                }
                val ksFullScreenVideoAd = adList[0]
                ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(object:
                    KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                    override fun onAdClicked() {
                        // Click and skip only flip flags in the shared map; they report nothing
                        // until a later onClose sends the map.
                        map["isClick"] = true
                    }

                    override fun onPageDismiss() {
                        // Dismissal marks the reward as given whether or not the video was
                        // skipped; isSkip is what tells the two apart.
                        map["isReward"] = true
                        adCallback.onClose(map)
                    }

                    override fun onVideoPlayError(errorCode: Int, extra: Int) {
                        //播放视频广告准备失败调用
                        map["errorCode"] = errorCode //错误码
                        // The SDK's extra detail is an Int and is stored as its decimal string,
                        // e.g. 3 becomes "3".
                        map["errorMsg"] = extra.toString() //错误消息
                        map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                        adCallback.onClose(map)
                    }

                    override fun onVideoPlayEnd() {

                    }

                    override fun onVideoPlayStart() {

                        //视频广告开始播放时回调
                        map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                        map["eCPM"] = ksFullScreenVideoAd.ecpm
                    }
                    override fun onSkippedVideo() {
                        //跳过播放时调用
                        map["isSkip"] = true
                    }
                })
                // showLandscape(false) keeps the video in portrait.
                ksFullScreenVideoAd.showFullScreenVideoAd(activity, KsVideoPlayConfig.Builder().showLandscape(false).build())
            }

            override fun onFullScreenVideoResult(adList: MutableList<KsFullScreenVideoAd>?) {
            }
        })
    }

    /**
     * Loads an interstitial ad and shows the first one returned; dismissal reports onClose with
     * the click flag and a formatted close time.
     */
    override fun showInterstitialAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback) {
        val map = HashMap<String, Any>()
        //生成对应参数 接口需要回调的参数
        map["recordId"] = params.requestId //广告请求的申请id
        map["adRequestTime"] = Calendar.getInstance().timeInMillis //广告请求接口申请的时间搓
        // Unlike the other show methods, both request times are stored without a presence check.
        map["apiRequestTime"] = params.apiRequestTime //资源申请的时间搓 time戳 自己接口回调的！！！！
        map["apiResultTime"] = params.apiResultTime //资源接口回调时间搓 time戳 自己接口回调的！！！！
        map["isSkip"] = false //是否跳过
        map["isClick"] = false //是否点击广告
        map["isReward"] = false //激励广告是否激励发出

        val posId = params.codeId.toLong()
        //第一步：确定广告位id，并构造请求参数
        val mScene = KsScene.Builder(posId).build()
        //第二步：构造广告请求接口，SDK加载插屏广告
        KsAdSDK.getLoadManager().loadInterstitialAd(mScene, object : KsLoadManager.InterstitialAdListener {
            override fun onRequestResult(adNumber: Int) {

            }

            /**
             * 加载失败时回调
             */
            override fun onError(errorCode: Int, errorMessage: String?) {
                map["errorCode"] = 400 //错误码
                map["errorMsg"] = "广告播放出错" //错误消息
                map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                // Load errors, and through the else branch below also empty results, end here with
                // code 400 and the fixed text.
                adCallback.onClose(map)
            }

            /**
             * @param adList 加载成功的广告数据源
             */
            override fun onInterstitialAdLoad(adList: MutableList<KsInterstitialAd>?) {
                // Only the first ad is shown; an empty or null list ends as a load error. Closing
                // the page ends the request.
                if (!adList.isNullOrEmpty()) {
                    adList[0].setAdInteractionListener(object : KsInterstitialAd.AdInteractionListener {
                        override fun onAdShow() {
                        }

                        override fun onAdClicked() {
                            map["isClick"] = true
                        }

                        override fun onPageDismiss() {
                            // adCloseTime is a formatted date string, while the other times are
                            // epoch milliseconds; on this success path no adResultTime or eCPM is
                            // recorded.
                            map["adCloseTime"] = DateTimeUtil.formatDefault(Date())
                            adCallback.onClose(map)
                        }
                    })
                    //第三步：回调KsInterstitialAd对象，调用interstitialAd.showInterstitialAd
                    adList[0].showInterstitialAd(activity, KsVideoPlayConfig.Builder().build())
                } else onError(0, null)
            }
        })
    }

    /**
     * Loads one reward video and shows it in portrait. The scene carries requestId and userId as
     * reward callback data, and the interaction listeners are built before the load so they can be
     * attached as soon as the ad arrives.
     */
    override fun showRewardAd(activity: Activity, params: AdShowParams, callback: IAdCallback) {
        val callbackExtraData = mapOf(
            "extraData" to params.requestId,
            "thirdUserId" to params.userId
        )
        val map = HashMap<String, Any>()
        //生成对应参数 接口需要回调的参数
        params.taskType?.let { map["taskType"] = it }
        params.taskItemId?.let { map["taskItemId"] = it }
        map["recordId"] = params.requestId //广告请求的申请id
        map["adRequestTime"] = Calendar.getInstance().timeInMillis //广告请求接口申请的时间搓
        params.apiRequestTime?.let { map["apiRequestTime"] = it } //资源申请的时间搓 time戳 自己接口回调的！！！！
        params.apiResultTime?.let { map["apiResultTime"] = it } //资源接口回调时间搓 time戳 自己接口回调的！！！！
        map["isSkip"] = false //是否跳过
        map["isClick"] = false //是否点击广告
        map["isReward"] = false //激励广告是否激励发出
        map["userId"] = params.userId //用户ID
        // Starts as null and is set in onRewardVideoAdLoad before the ad is shown; onRewardVerify
        // reads its ecpm through this captured variable.
        var rewardVideoAd: KsRewardVideoAd? = null
        val posId = params.codeId.toLong()
        val mScene = KsScene.Builder(posId)
            .rewardCallbackExtraData(callbackExtraData)
            .adNum(1)
            .build() //设置透传到服务端的数据
        // On each inner ad exposure this only shows a toast containing the inner ad's type; clicks
        // on inner ads are ignored.
        val mInnerListener = object: KsInnerAd.KsInnerAdInteractionListener {
            override fun onAdShow(innerAd: KsInnerAd) {
                ToastUtils.showLong("激励视频内部\u2f34告曝光：" + innerAd.type)
            }

            override fun onAdClicked(innerAd: KsInnerAd?) {
            }
        }
        val mRewardAdInteractionListener = object:KsRewardVideoAd.RewardAdInteractionListener {
            override fun onAdClicked() {
                map["isClick"] = true
            }

            // Closing the page ends the request (unless a play error already did), whether or
            // not onRewardVerify ran; isReward stays false if it did not.
            override fun onPageDismiss() {
                // Uses the same formatted date string form as the interstitial close time.
                map["adCloseTime"] = DateTimeUtil.formatDefault(Date())
                if (!map.containsKey("errorCode")) callback.onClose(map)
            }

            override fun onRewardVerify(extraInfo: Map<String, Any>?) {
            }

            override fun onVideoSkipToEnd(playDuration: Long) {
                map["isSkip"] = true
            }

            override fun onVideoPlayStart() {
                // Play start stores the show time as a formatted string, not in milliseconds.
                map["adShowTime"] = DateTimeUtil.formatDefault(Date())
            }

            // A play error ends the request with the SDK code; a later onPageDismiss then reports
            // nothing more.
            override fun onVideoPlayError(code: Int, extra: Int) {
                map["errorCode"] = code //错误码
                map["errorMsg"] = extra.toString() //错误消息
                map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                callback.onClose(map)
            }

            override fun onVideoPlayEnd() {
            }

            override fun onRewardVerify() {
                // Only this callback sets isReward; if the page closes without it the map still
                // reports false.
                map["isReward"] = true
                // The eCPM is taken from the loaded ad, or 0 when rewardVideoAd is still null at
                // this point.
                map["eCPM"] = rewardVideoAd?.ecpm ?: 0
            }

            override fun onExtraRewardVerify(extraRewardType: Int) {
            }

            override fun onRewardStepVerify(stepType: Int, stepStatus: Int) {
            }
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(mScene, object: KsLoadManager.RewardVideoAdListener {
            override fun onError(code: Int, extra: String?) {
                // A load error reports 400, while an empty result below reports 401, so the caller
                // can tell a failed load from an empty one.
                map["errorCode"] = 400 //错误码
                map["errorMsg"] = "广告播放出错" //错误消息
                map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                callback.onClose(map)
            }

            override fun onRewardVideoResult(adList: MutableList<KsRewardVideoAd>?) {

            }

            override fun onRewardVideoAdLoad(adList: MutableList<KsRewardVideoAd>?) {
                //激励视频广告的加载成功结果回调
                if (adList.isNullOrEmpty()) {
                    // 返回的广告是空
                    map["errorCode"] = 401 //错误码
                    map["errorMsg"] = "没有可播放的广告资源" //错误消息
                    map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                    callback.onClose(map)
                    return
                }

                //只加载一个小视频广告
                rewardVideoAd = adList[0]
                //设置播放视频的交互回调
                rewardVideoAd?.setRewardAdInteractionListener(mRewardAdInteractionListener)
                rewardVideoAd?.setInnerAdInteractionListener(mInnerListener)
                //展示广告，广告对象为空时同样按没有可播放的广告处理
                rewardVideoAd?.showRewardVideoAd(activity, KsVideoPlayConfig.Builder().showLandscape(false).build()) ?: run {
                    map["errorCode"] = 401 //错误码
                    map["errorMsg"] = "没有可播放的广告资源" //错误消息
                    map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                    callback.onClose(map)
                }
            }
        })
    }

    /**
     * Loads a splash ad, asks it for a view with an interaction listener, and puts that view into
     * viewGroup. The request ends with onClose when the display ends, when it errors, or when no
     * view is produced.
     */
    override fun showSplashAd(activity: Activity, viewGroup: ViewGroup, params: AdShowParams, adCallback: IAdCallback) {
        val map = HashMap<String, Any>()
        //生成对应参数 接口需要回调的参数
        map["recordId"] = params.requestId //广告请求的申请id
        map["adRequestTime"] = Calendar.getInstance().timeInMillis //广告请求接口申请的时间搓
        params.apiRequestTime?.let {
            map["apiRequestTime"] = it //资源申请的时间搓 time戳 自己接口回调的！！！！
        }
        params.apiResultTime?.let {
            map["apiResultTime"] = it //资源接口回调时间搓 time戳 自己接口回调的！！！！
        }
        map["isSkip"] = false //是否跳过
        map["isClick"] = false //是否点击广告
        map["isReward"] = false //激励广告是否激励发出

        val posId = params.codeId.toLong()
        val mScene = KsScene.Builder(posId).adNum(1).build()
        KsAdSDK.getLoadManager().loadSplashScreenAd(mScene, object : KsLoadManager.SplashScreenAdListener {

            override fun onError(errorCode: Int, errorMessage: String?) {
                // This is the only load error path that passes the SDK's own code and message
                // through instead of a fixed 400.
                map["errorCode"] = errorCode //错误码
                // Kotlin's toString on a null String gives "null", so a missing message is stored
                // as the text "null".
                map["errorMsg"] = errorMessage.toString() //错误消息
                map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                adCallback.onClose(map)
            }

            override fun onSplashScreenAdLoad(splashScreenAd: KsSplashScreenAd?) {
                splashScreenAd?.getView(viewGroup.context, object : KsSplashScreenAd.SplashScreenAdInteractionListener {
                    override fun onAdClicked() {
                        map["isClick"] = true
                    }

                    override fun onAdShowEnd() {
                        // A normal end of display counts as the reward being given and sends the
                        // map; a skip, if any, shows up only as isSkip.
                        map["isReward"] = true
                        adCallback.onClose(map)
                    }

                    override fun onAdShowError(errorCode: Int, errorMessage: String?) {
                        //播放视频广告准备失败调用
                        map["errorCode"] = errorCode //错误码
                        map["errorMsg"] = errorMessage.toString() //错误消息
                        map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                        adCallback.onClose(map)
                    }

                    override fun onAdShowStart() {

                        //视频广告开始播放时回调
                        map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                        // The same ad that produced the view supplies the eCPM, so the value
                        // matches what was shown.
                        map["eCPM"] = splashScreenAd.ecpm
                    }
                    override fun onSkippedAd() {
                        //跳过播放时调用
                        map["isSkip"] = true
                    }

                    override fun onDownloadTipsDialogShow() { }

                    override fun onDownloadTipsDialogDismiss() { }

                    override fun onDownloadTipsDialogCancel() { }

                })?.let {
                    // The return inside this inline let leaves onSplashScreenAdLoad, so the error
                    // block below runs only when no view was obtained.
                    viewGroup.removeAllViews()
                    viewGroup.addView(it)
                    return
                }
                // Reached when the loaded splash ad is null or produced no view; the caller still
                // gets exactly one onClose with code 400.
                map["errorCode"] = 400 //错误码
                map["errorMsg"] = "没有可用的广告资源" //错误消息
                map["adResultTime"] = Calendar.getInstance().timeInMillis //广告播放或者错误结束Time戳
                adCallback.onClose(map)
            }

            override fun onRequestResult(adNumber: Int) {
            }
        })

    }
}
