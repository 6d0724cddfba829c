/*
 * Routes the app's ad and short-drama requests to per-network ad appliances and to the DJX
 * short-drama SDK. Each show method asks AdApplicationFactory for an appliance, keyed by network
 * type and app id, and gives it an IAdCallback. That callback passes events on to the caller and,
 * for close or exposure events, submits the event map through NetworkDataSource on a coroutine.
 * The three short-drama methods build ShortMovieParams from ApplicationViewModel.appInfo, get the
 * CSJ appliance, start the DJX SDK through initShortMovieSdk, and only then query it, falling back
 * to empty results on failure. Reward ads must first pass checkDeviceSecurity, and their close map
 * is filled in on a coroutine before onClose is posted through BackgroundTasks.
 */
package com.fenriria.app.ad.services

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.webkit.ValueCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.BackgroundTasks
import com.dj.xny.common.utils.LogUtils
import com.dj.xny.common.utils.NumberUtils
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.ad.AdApplicationFactory
import com.fenriria.app.ad.activity.CSJShortMovieDetailActivity
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.ad.dialog.RewardDialog
import com.fenriria.app.ad.dialog.SingDialog
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.bean.RewardResult
import com.fenriria.app.router.bean.ShortMovieParams
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.security.SecurityCheckUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registers the class with ARouter under this path, so other modules can look it up as an
 * IAdService without a compile-time dependency on this module.
 */
@Route(path = "/moduleAd/adService")
class AdService : IAdService {


    /**
     * Intentionally empty: appliances are fetched per call through AdApplicationFactory, and the
     * DJX SDK is started on first use by initShortMovieSdk.
     */
    override fun init(context: Context) {

    }

    /**
     * Opens the drama detail screen for dramaId only after the DJX SDK reports a successful start.
     * If the start fails, nothing is shown and the caller is not told; if getting the appliance
     * fails, the error text is shown as a long toast.
     */
    override fun openShortMovieDetail(activity: Activity,dramaId:Long) {
        val shortMovieParams = ShortMovieParams()
        // appId and code here must match the ones in fetchShortMovieCategories and queryPage,
        // because all three share the one started DJX SDK.
        shortMovieParams.appId = ApplicationViewModel.appInfo.shortMovieParams?.appId ?: ""
        shortMovieParams.networkType = AdNetworkType.CSJ.value
        shortMovieParams.code = ApplicationViewModel.appInfo.shortMovieParams?.code ?: ""
        // The appliance handed to onAppliance is not used; reaching onAppliance is what triggers
        // the SDK start. The CSJ type is fixed here instead of being read from any params.
        AdApplicationFactory.getInstance().getAppliance(
            BaseApp.context,
            AdNetworkType.CSJ,
            shortMovieParams.appId,
            object : IAdApplianceCallback {
                // The listener's message and extra arguments are ignored; only the success flag
                // decides whether the activity starts.
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    // 初始化
                    initShortMovieSdk(shortMovieParams) { success, _, _ ->
                        if (success) {
                            CSJShortMovieDetailActivity.start(
                                activity,dramaId
                            )
                        }
                    }
                }

                override fun onError(error: String?) {
                    ToastUtils.showLong(error)
                }
            })
    }

    /**
     * On an appliance error, a failed SDK start or a category request error, a log line is written
     * and callback gets an empty list.
     */
    override fun fetchShortMovieCategories(callback: IValueCallback<List<String>>) {
        // When appInfo.shortMovieParams is null, appId and code fall back to "" and are passed on
        // as they are.
        val shortMovieParams = ShortMovieParams()
        shortMovieParams.appId = ApplicationViewModel.appInfo.shortMovieParams?.appId ?: ""
        shortMovieParams.networkType = AdNetworkType.CSJ.value
        shortMovieParams.code = ApplicationViewModel.appInfo.shortMovieParams?.code ?: ""
        AdApplicationFactory.getInstance().getAppliance(
            BaseApp.context,
            AdNetworkType.CSJ,
            shortMovieParams.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    // 初始化
                    initShortMovieSdk(shortMovieParams) { success, _, _ ->
                        if (success) {
                            // A null result becomes an empty list, so callback always receives a
                            // non-null list on success.
                            DJXSdk.service().requestDramaCategoryList(object :
                                IDJXService.IDJXCallback<List<String>> {
                                override fun onSuccess(
                                    result: List<String>?,
                                    p1: DJXOthers?

                                ) {
                                    callback.onValue(result ?: emptyList())
                                }

                                // Logs the SDK's message under the AdService tag before handing
                                // back an empty list, so callers cannot tell an error from a drama
                                // source that has no categories.
                                override fun onError(error: DJXError) {
                                    LogUtils.e("AdService", "${error.msg}")
                                    callback.onValue(emptyList())
                                }

                            })

                        } else callback.onValue(emptyList())
                    }
                }

                override fun onError(error: String?) {
                    LogUtils.e("AdService", "$error")
                    callback.onValue(emptyList())
                }
            })

    }

    /**
     * Always answers with a map of exactly two keys: "hasMore" (Boolean) and "data"
     * (List<DJXDrama>). An empty className selects the recommended feed; any other value is used
     * as a category name. Every failure path answers hasMore=false with an empty list, so a pager
     * stops asking for more.
     */
    override fun queryPage(
        className: String,
        page: Int,
        callback: IValueCallback<Map<String, Any>>
    ) {
        val shortMovieParams = ShortMovieParams()
        shortMovieParams.appId = ApplicationViewModel.appInfo.shortMovieParams?.appId ?: ""
        shortMovieParams.networkType = AdNetworkType.CSJ.value
        shortMovieParams.code = ApplicationViewModel.appInfo.shortMovieParams?.code ?: ""
        AdApplicationFactory.getInstance().getAppliance(
            BaseApp.context,
            AdNetworkType.CSJ,
            shortMovieParams.appId,
            object : IAdApplianceCallback {
                // If the SDK start fails, callback gets the same empty, final page as an error.
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    // 初始化
                    initShortMovieSdk(shortMovieParams) { success, _, _ ->
                        if (success) {
                            // 请求短剧列表
                            if (className.isEmpty()) {
                                // page is passed on unchanged, with a fixed size of 20 items per
                                // request; the category branch below uses the same size.
                                DJXSdk.service().requestAllDramaByRecommend(
                                    page,
                                    20,
                                    object : IDJXService.IDJXCallback<List<DJXDrama>> {
                                        // hasMore is true only when others is non-null and reports
                                        // hasMore; for example, a null others gives hasMore=false
                                        // even when 20 items arrived, which ends paging.
                                        override fun onSuccess(datas: List<DJXDrama>?, others: DJXOthers?) {
                                            callback.onValue(
                                                mapOf(
                                                    "hasMore" to (others?.hasMore == true),
                                                    "data" to (datas ?: emptyList())
                                                )
                                            )
                                        }

                                        // The DJXError is dropped without logging, and the caller
                                        // gets the same final, empty page it would get for a
                                        // failed SDK start.
                                        override fun onError(error: DJXError) {
                                            callback.onValue(
                                                mapOf<String, Any>(
                                                    "hasMore" to false,
                                                    "data" to emptyList<DJXDrama>()
                                                )
                                            )
                                        }

                                    })
                            } else {
                                // Same contract as the recommended branch, except that results are
                                // filtered by className as the category.
                                DJXSdk.service().requestDramaByCategory(
                                    className,
                                    page,
                                    20,
                                    object : IDJXService.IDJXCallback<List<DJXDrama>> {
                                        override fun onSuccess(datas: List<DJXDrama>?, others: DJXOthers?) {
                                            callback.onValue(
                                                mapOf<String, Any>(
                                                    "hasMore" to (others?.hasMore == true),
                                                    "data" to (datas ?: emptyList())
                                                )
                                            )
                                        }

                                        override fun onError(error: DJXError) {
                                            callback.onValue(
                                                mapOf<String, Any>(
                                                    "hasMore" to false,
                                                    "data" to emptyList<DJXDrama>()
                                                )
                                            )
                                        }

                                    })
                            }
                        } else callback.onValue(mapOf<String, Any>("hasMore" to false, "data" to emptyList<DJXDrama>()))
                    }
                }

                // Getting the appliance failed: the error text is discarded and the empty final
                // page is returned.
                override fun onError(error: String?) {
                    callback.onValue(
                        mapOf<String, Any>(
                            "hasMore" to false,
                            "data" to emptyList<DJXDrama>()
                        )
                    )
                }
            })

    }


    /**
     * The network is chosen by AdNetworkType.fromValue(params.appType.toInt()), so appType must
     * hold a number that matches an AdNetworkType value. The created view goes to adView; ad
     * events go to adCallback.
     */
    override fun showBannerAd(
        context: Context,
        view: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback?,
        adView: IValueCallback<IAdView>?
    ) {
        AdApplicationFactory.getInstance().getAppliance(
            context,
            AdNetworkType.fromValue(params.appType.toInt()),
            params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    // createAdView builds the banner inside view. Banner errors stop here and are
                    // not passed to adCallback.
                    val bannerView = appliance?.createAdView(context, view, params,
                        object : IAdCallback {
                            override fun onError(errorCode: Int?, error: String?) {

                            }

                            override fun onClose(ext: Map<String, Any?>) {
                                adCallback?.onClose(ext)

                            }

                            // The caller is told first. The ad object is then cast to a map and
                            // submitted; if the cast throws because ad is null or not a map, the
                            // exception is caught and nothing is sent.
                            override fun onExposure(ad: Any?) {
                                adCallback?.onExposure(ad)
                                // Dispatchers.IO keeps the network submission off the calling
                                // thread; launch returns at once, so the caller is never held up
                                // by the upload.
                                GlobalScope.launch(Dispatchers.IO) {
                                    try {
                                        val ecpm = ad as Map<String, Any>
                                        NetworkDataSource.submitData(ecpm)
                                    } catch (e: Exception) {

                                    }
                                }
                            }

                            override fun onClick() {
                                adCallback?.onClick()
                            }

                        })
                    adView?.onValue(bannerView)
                }

                // Getting the appliance failed: the user sees the message as a toast, and the
                // caller gets onError with a fixed code of 500.
                override fun onError(error: String?) {
                    ToastUtils.showLong(error)
                    adCallback?.onError(500, error)
                }
            })

    }

    /**
     * Feed ads report on close rather than on exposure: the close map is submitted, and the caller
     * is then told without waiting for the upload to finish.
     */
    override fun showFeedAd(
        activity: Activity,
        viewGroup: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback?,
    ) {
        AdApplicationFactory.getInstance().getAppliance(
            activity,
            AdNetworkType.fromValue(params.appType.toInt()),
            params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    appliance?.showFeedAd(activity, viewGroup, params, object : IAdCallback {
                        // Errors from the feed appliance are not passed on to adCallback.
                        override fun onError(errorCode: Int?, error: String?) {

                        }

                        override fun onClose(ext: Map<String, Any?>) {
                            GlobalScope.launch(Dispatchers.IO) {
                                try {
                                    NetworkDataSource.submitData(ext)
                                } catch (e: Exception) {
                                }
                            }
                            adCallback?.onClose(ext)
                        }

                        override fun onExposure(ad: Any?) {
                            adCallback?.onExposure(ad)
                        }

                        override fun onClick() {
                            adCallback?.onClick()
                        }

                    })
                }

                override fun onError(error: String?) {
                    ToastUtils.showLong(error)
                    adCallback?.onError(500, error)
                }
            })
    }

    /**
     * Same event flow as showFeedAd, but a failure to get the appliance is reported as
     * onClose(emptyMap()) with no toast and no onError. A splash flow therefore continues as
     * though the ad had closed.
     */
    override fun showSplashScreenAd(
        activity: Activity,
        viewGroup: ViewGroup,
        params: AdShowParams,
        adCallback: IAdCallback?,
    ) {
        AdApplicationFactory.getInstance().getAppliance(
            activity,
            AdNetworkType.fromValue(params.appType.toInt()),
            params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    appliance?.showSplashAd(activity, viewGroup, params, object : IAdCallback {
                        override fun onError(errorCode: Int?, error: String?) {

                        }

                        override fun onClose(ext: Map<String, Any?>) {
                            GlobalScope.launch(Dispatchers.IO) {
                                try {
                                    NetworkDataSource.submitData(ext)
                                } catch (e: Exception) {
                                }
                            }
                            adCallback?.onClose(ext)
                        }

                        override fun onExposure(ad: Any?) {
                            adCallback?.onExposure(ad)
                        }

                        override fun onClick() {
                            adCallback?.onClick()
                        }

                    })
                }

                override fun onError(error: String?) {
                    adCallback?.onClose(emptyMap())
                }
            })
    }

    /**
     * The only show method that passes the appliance's own error code and message to the caller.
     * Close maps are submitted as in the other full-screen ads.
     */
    override fun showInterstitialAd(
        activity: Activity,
        params: AdShowParams,
        adCallback: IAdCallback?,
    ) {
        AdApplicationFactory.getInstance().getAppliance(
            activity,
            AdNetworkType.fromValue(params.appType.toInt()),
            params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    appliance?.showInterstitialAd(activity, params, object : IAdCallback {
                        override fun onError(errorCode: Int?, error: String?) {
                            adCallback?.onError(errorCode, error)
                        }

                        override fun onClose(ext: Map<String, Any?>) {
                            GlobalScope.launch(Dispatchers.IO) {
                                try {
                                    NetworkDataSource.submitData(ext)
                                } catch (e: Exception) {
                                }
                            }
                            adCallback?.onClose(ext)
                        }

                        override fun onExposure(ad: Any?) {
                            adCallback?.onExposure(ad)
                        }

                        override fun onClick() {
                            adCallback?.onClick()
                        }

                    })
                }

                override fun onError(error: String?) {
                    ToastUtils.showLong(error)
                    adCallback?.onError(500, error)
                }
            })

    }

    /**
     * Plain alias: every generic ad request is shown as an interstitial.
     */
    override fun showAd(activity: Activity, params: AdShowParams, adCallback: IAdCallback?) {
        showInterstitialAd(activity, params, adCallback)
    }

    /**
     * Same flow as showInterstitialAd, except that errors from the appliance itself are not passed
     * on; only a failure to get the appliance reaches adCallback.onError with code 500.
     */
    override fun showFullScreenAd(
        activity: Activity,
        params: AdShowParams,
        adCallback: IAdCallback?,
    ) {
        AdApplicationFactory.getInstance().getAppliance(
            activity,
            AdNetworkType.fromValue(params.appType.toInt()),
            params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    appliance?.showFullScreenAd(activity, params, object : IAdCallback {
                        override fun onError(errorCode: Int?, error: String?) {

                        }

                        override fun onClose(ext: Map<String, Any?>) {
                            GlobalScope.launch(Dispatchers.IO) {
                                try {
                                    NetworkDataSource.submitData(ext)
                                } catch (e: Exception) {
                                }
                            }
                            adCallback?.onClose(ext)
                        }

                        override fun onExposure(ad: Any?) {
                            adCallback?.onExposure(ad)
                        }

                        override fun onClick() {
                            adCallback?.onClick()
                        }

                    })
                }

                override fun onError(error: String?) {
                    ToastUtils.showLong(error)
                    adCallback?.onError(500, error)
                }
            })

    }

    /**
     * Start gate shared by the three short-drama methods. When the SDK has not started
     * successfully, it is initialised with BaseApp.context and params.code and then started, and
     * the listener receives the SDK's own result.
     */
    fun initShortMovieSdk(
        shortMovieParams: ShortMovieParams,
        listener: DJXSdk.StartListener
    ) {
        if (!DJXSdk.isStartSuccess()) {
            DJXSdk.init(
                BaseApp.context, shortMovieParams.code,
                DJXSdkConfig.Builder().build()
            )
            DJXSdk.start(
                listener
            )
        } else {
            // Already started: the listener is called at once on the calling thread, with success
            // true, an empty message and no extra data.
            listener.onStartComplete(true, "", null)
        }
    }

    override fun <T> loadAdList(
        posId: String,
        count: Int,
        callback: ValueCallback<List<T>>,
    ) {

    }

    /**
     * Runs in a fixed order: device check, then appliance, then the appliance's reward ad. Only
     * onError and onClose reach callback, and the close map is filled in on a coroutine before
     * onClose is posted.
     */
    override fun showRewardAd(
        activity: Activity,
        params: AdShowParams,
        isAutoReport: Boolean,
        callback: IAdCallback,
    ) {
        // A refused device gets no reward ad; the check's message goes to the caller.
        try {
            checkDeviceSecurity(activity)
        } catch (e: Exception) {
            callback.onError(500, e.message)
            return
        }
        AdApplicationFactory.getInstance().getAppliance(
            activity,
            AdNetworkType.fromValue(params.appType.toInt()),
            params.appId,
            object : IAdApplianceCallback {
                override fun <T : BaseAdAppliance> onAppliance(appliance: T?) {
                    // Appliance errors pass straight through with their original code and message.
                    appliance?.showRewardAd(activity, params, object : IAdCallback {
                        override fun onError(errorCode: Int?, error: String?) {
                            callback.onError(errorCode, error)
                        }

                        override fun onClose(ext: Map<String, Any?>) {
                            // No dispatcher is given, so this runs on Dispatchers.Default; both
                            // network calls below suspend here instead of blocking the appliance's
                            // thread.
                            GlobalScope.launch() {
                                // reData is the same object as ext, so every change made here is
                                // visible in the map later given to callback.onClose.
                                val reData = ext as MutableMap<String, Any?>
                                // Normalises nextCPM: a value that is not a String, or is missing,
                                // becomes "" and an empty string stays "". A non-empty string is
                                // sent to uploadEcpm, and the returned value times 10000 is stored
                                // at two decimal places; for example, 0.00123 becomes 12.3.
                                var newNextCPM = reData["nextCPM"]
                                if (newNextCPM !is String) {
                                    reData["nextCPM"] = ""
                                } else if (newNextCPM.isNotEmpty()) {
                                    val nextData = NetworkDataSource.uploadEcpm(newNextCPM)
                                    reData["nextCPM"] = NumberUtils.formatNumberScale(
                                        NumberUtils.multiplyObjects(nextData.data, 10000),
                                        2
                                    ).toString()
                                }
                                // Without auto-report, the close map is posted with only the
                                // nextCPM change and nothing is submitted.
                                if (!isAutoReport) {
                                    BackgroundTasks.getInstance().post {
                                        callback.onClose(ext)
                                    }
                                    return@launch
                                }
                                // recordId is read from the map and only logged here.
                                LogUtils.log("report", "recordId:${reData["recordId"]}")
                                // The report must finish before onClose is posted, so the caller
                                // is told only after submission; a refused report goes on as errorMsg.
                                val data = NetworkDataSource.submitEncryptedData(reData)
                                (if (data.isSuccess) data.data?.errorMsg else data.message)?.takeIf { it.isNotEmpty() }?.let { reData["errorMsg"] = it }
                                // Posting through BackgroundTasks sends onClose out of the
                                // coroutine after the report result, if any, has been written into
                                // the map.
                                BackgroundTasks.getInstance().post {
                                    callback.onClose(ext)
                                }
                            }
                        }

                        // Reward exposure and click events are ignored and are not passed to
                        // callback.
                        override fun onExposure(ad: Any?) {

                        }

                        override fun onClick() {

                        }

                    })
                }

                // Getting the appliance failed: after the toast, the caller is told through
                // onClose with errorCode 500 and errorMsg, not through onError. Reward callers
                // must check the close map for errorCode.
                override fun onError(error: String?) {
                    ToastUtils.showLong(error)
                    callback.onClose(
                        mapOf(
                            "errorCode" to 500,
                            "errorMsg" to error
                        )
                    )
                }
            })
    }

    /**
     * A null integral becomes "". The dialog is returned as the caller's T through an unchecked
     * cast, so T must be a type that RewardDialog satisfies, or the failure shows up where the
     * caller uses the result.
     */
    override fun <T : BaseDialogFragment> createRewardDialog(
        amount: String,
        integral: String?,
        rewardCount: Int,
        rewardTotalCount: Int,
        rewardDesc: String,
        callback: IValueCallback<RewardResult>?,
    ): T {
        return RewardDialog(amount, integral ?: "", rewardCount, rewardTotalCount, rewardDesc, callback) as T
    }

    override fun <T : BaseDialogFragment> createSignDialog(
        amount: String,
        callback: IValueCallback<RewardResult>?,
    ): T {
        // Same unchecked cast as createRewardDialog: the caller's T must accept a SingDialog.
        return SingDialog(amount, callback) as T
    }

    /**
     * 检查手机设备安全
     */
    fun checkDeviceSecurity(activity: Activity) {
        // The checks run in this order: accessibility, SIM card, USB debugging, developer mode,
        // blacklisted apps. Each one throws an Exception whose message is meant for the user, so
        // the first failing check decides what showRewardAd reports. Flags named allow* skip their
        // check when true; flags named check* run their check when true.
        if (!ApplicationViewModel.appInfo.allowAccessibility) {
            // A whitelisted device skips each of the first four checks; AppUtils.isWhitelisted is
            // asked again for each check that is enabled.
            if (!AppUtils.isWhitelisted(activity)) {
                // 判断无障碍是否开启
                if (SecurityCheckUtil.checkAccessibilityEnabled(activity)) {
                    throw Exception("请关闭系统无障碍服务后尝试")
                }
            }
        }
        if (!ApplicationViewModel.appInfo.allowEmptySimCard) {
            if (!AppUtils.isWhitelisted(activity)) {
                // 判断是否插入手机卡
                if (!SecurityCheckUtil.hasSimCard(activity)) throw Exception("请插手机卡后尝试")
            }
        }
        // USB debugging and developer mode are separate checks, each with its own flag, but both
        // throw the same message text.
        if (ApplicationViewModel.appInfo.checkUsbDebug) {
            if (!AppUtils.isWhitelisted(activity)) {
                if (SecurityCheckUtil.isUsbDebugEnabled(activity)) throw Exception("请关闭设备开发者模试后尝试")
            }
        }
        if (ApplicationViewModel.appInfo.checkDevelopment) {
            if (!AppUtils.isWhitelisted(activity)) {
                if (SecurityCheckUtil.isDeveloperModeEnabled(activity)) {
                    throw Exception("请关闭设备开发者模试后尝试")
                }
            }
        }
        // The blacklist check has no whitelist bypass, and an empty blacklistApp list skips it
        // even when checkBlacklistApp is on.
        if (ApplicationViewModel.appInfo.checkBlacklistApp) {
            if (ApplicationViewModel.appInfo.blacklistApp.isNotEmpty()) {
                var hasRiskApp: Boolean = false
                // Every entry is checked even after a match; one risky app is enough to throw
                // after the loop.
                for (app in ApplicationViewModel.appInfo.blacklistApp) {
                    if (AppUtils.isRiskApp(app)) {
                        hasRiskApp = true
                    }
                }
                if (hasRiskApp) {
                    throw Exception("检测到风险软件请卸载后尝试")
                }
            }
        }
    }

}
