/*
 * Shows a reward result dialog with the total amount, an optional earnings row and progress text,
 * plus up to two ad slots: a top feed slot and a bottom banner. Each slot tries its first ad type
 * and falls back to the other type once. Both close routes appear only after a five-second
 * countdown. When a preference is enabled and a minimum gap since the last interstitial has
 * passed, closing shows an interstitial ad first. On destroy, whatever the route, the click
 * callback receives the amounts as a RewardResult.
 */
package com.fenriria.app.ad.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.dialog.LoadingDialog
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.ad.databinding.DialogRewardBinding
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.bean.RewardResult
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.tencent.bugly.crashreport.CrashReport
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RewardDialog(
    private var mAmount: String,// 总金额
    private var mIntegral: String = "",// 收益
    private var rewardCount: Int = 0,
    private var rewardTotalCount: Int = 0,
    private var rewardDesc: String = "",
    private var mClickCallback: IValueCallback<RewardResult>? = null,
) :
    BaseDialogFragment() {

    /**
     * No-argument constructor, because Android recreates fragments through one. A recreated dialog
     * has an empty amount, no counts and no callback.
     */
    constructor() : this("")

    private lateinit var binding: DialogRewardBinding
    private lateinit var countDownTimer: CountDownTimer
    /**
     * Main-thread scope for the playAd loads. It is cancelled in onDestroy, so pending ad requests
     * stop with the dialog.
     */
    private val scope = MainScope()
    /**
     * Handles kept so onDestroy can destroy the rendered top and bottom ads.
     */
    private var topAdView: IAdView? = null
    private var bottomAdView: IAdView? = null
    /**
     * Interstitial parameters, filled asynchronously in onCreateView. They stay null until that
     * request succeeds, and while null the close buttons skip the interstitial.
     */
    private var adShowParams: AdShowParams? = null
    private var loadingDialog: LoadingDialog? = null

    companion object {
        const val TAG = "RewardDialog"
    }

    override fun getDialogTag(): String? {
        return TAG
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The interstitial slot is requested here on the IO dispatcher, before the view is shown,
        // so it is usually ready by the time the countdown ends. A failed or unsuccessful response
        // leaves adShowParams null, and any exception is reported, not rethrown.
        binding = DialogRewardBinding.inflate(inflater, container, false)
        if (ApplicationViewModel.appInfo.positionConfig.isShowDialogCloseInterstitial == true) {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val mediationCodeType =
                        NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL)
                    if (mediationCodeType.isSuccess) {
                        adShowParams = mediationCodeType.data
                    }
                } catch (e: Exception) {
                    CrashReport.postCatchedException(Exception("获取激励广告位错误", e))
                }
            }


        }
        return binding.root
    }

    override fun onDestroy() {
        topAdView?.destroy()
        bottomAdView?.destroy()
        // Runs on every destruction, whether the close or open button dismissed the dialog.
        // totalReward comes from mAmount. rewardAmount comes from mIntegral, and a value that does
        // not parse becomes 0.
        mClickCallback?.let { callback ->
            RewardResult().apply {
                totalReward = BigDecimal.valueOf(mAmount.toDouble())
                rewardAmount = BigDecimal.valueOf(mIntegral.toDoubleOrNull() ?: 0.0)
            }.let {
                callback.onValue(it)
            }
        }


        // The timer and the coroutine scope are stopped here so neither touches the binding after
        // the dialog is gone.
        countDownTimer.cancel()
        scope.cancel()
        super.onDestroy()
    }

    private fun showLoading() {
        // A new LoadingDialog is created on each call and kept so hideLoading can dismiss it
        // later. Dismissing clears the reference, so repeated hide calls from several ad callbacks
        // do nothing.
        loadingDialog = LoadingDialog()
        loadingDialog?.showDialog(childFragmentManager)
    }

    private fun hideLoading() {
        loadingDialog?.dismissDialog()
        loadingDialog = null
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches cannot close the dialog. Only the button listeners
        // attached in onFinish can dismiss it.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.txRedPacket.text = mAmount
        binding.txIntegral.text = mIntegral
        // The "count/total" label appears only when a positive total was passed. For example, 2
        // and 5 show "2/5".
        if (rewardTotalCount > 0) {
            binding.txRewardCount.text = "$rewardCount/$rewardTotalCount"
            binding.txRewardCount.visibility = View.VISIBLE
        }
        if (rewardDesc.isNotEmpty()) {
            binding.txRewardCountDesc.text = rewardDesc
            binding.txRewardCountDesc.visibility = View.VISIBLE
        }
        // The earnings row is hidden when mIntegral is empty or parses to exactly zero, so "0" and
        // "0.00" both hide it. Text that is not a number parses to null, which is not 0.0, so that
        // row stays visible.
        if (mIntegral.isNullOrEmpty() || mIntegral.toDoubleOrNull() == 0.0) {
            binding.llIntegral.visibility = View.GONE
        } else {
            binding.llIntegral.visibility = View.VISIBLE
        }
        if (ApplicationViewModel.appInfo.positionConfig.isShowDialogTopBanner == true) {
            // The top slot starts with a DRAW (feed) ad. If that fails, playAd retries with BANNER
            // and passes the same callback, so topAdView is still recorded.
            playAd(binding.adLayoutTwo, AdCodeType.DRAW, true) {
                topAdView = it
            }
        }
        // 判断是否启用底部广告
        if (ApplicationViewModel.appInfo.positionConfig.isShowDialogBottomBanner == true) {
            // The bottom slot starts with BANNER. If that fails, the DRAW retry is started without
            // a view callback, so bottomAdView is not updated from the retry.
            playAd(binding.adLayout, AdCodeType.BANNER, true) {
                bottomAdView = it
            }
        }
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division plus one shows the remaining whole seconds. For example, 4990
                // ms left gives 4+1 = 5, and 990 ms left gives 0+1 = 1, so the label counts down
                // from 5 to 1.
                binding.txTime.text = ((millisUntilFinished / 1000).toInt() + 1).toString()
            }

            override fun onFinish() {
                binding.txTime.visibility = View.GONE
                binding.btnClose.visibility = View.VISIBLE
                // No listener is attached to either button until here, so taps during the
                // countdown do nothing.
                binding.openBtn.setOnClickListener {
                    if (ApplicationViewModel.appInfo.positionConfig.isShowDialogCloseInterstitial == true) {
                        if (adShowParams != null) {
                            // 检查间隔时间
                            val lastInterstitialTime = SPUtils.getInstance().getLong(
                                "last_interstitial_time",
                                0
                            )
                            val currentTime = System.currentTimeMillis()
                            val interval = currentTime - lastInterstitialTime
                            // The stored interval is in seconds and the timestamps are in
                            // milliseconds. For example, an interval of 30 with the last ad 20 s
                            // ago gives 20000 < 30000, so the dialog closes without an ad. A
                            // first-ever show reads 0 and always passes.
                            if (interval < ApplicationViewModel.appInfo.positionConfig?.interstitialInterval!! * 1000) {
                                // 间隔不足，直接关闭
                                dismissDialog()
                                return@setOnClickListener
                            }
                            // 更新最后显示时间
                            SPUtils.getInstance()
                                .putLong("last_interstitial_time", currentTime)
                            showLoading()
                            // Every outcome ends in dismissDialog: an error dismisses at once, and
                            // a close dismisses after the timestamp is refreshed. Exposure only
                            // removes the loading indicator, so the dialog stays behind the ad
                            // until it closes.
                            ARouter.getInstance().navigation(IAdService::class.java)
                                .showInterstitialAd(
                                    requireActivity(), adShowParams!!,
                                    object : IAdCallback {
                                        override fun onError(errorCode: Int?, error: String?) {
                                            hideLoading()
                                            dismissDialog()
                                        }

                                        override fun onClose(ext: Map<String, Any?>) {
                                            hideLoading()
                                            // 更新最后显示时间
                                            SPUtils.getInstance().putLong(
                                                "last_interstitial_time",
                                                System.currentTimeMillis()
                                            )
                                            dismissDialog()
                                        }

                                        override fun onExposure(ad: Any?) {
                                            hideLoading()
                                        }

                                        override fun onClick() {

                                        }

                                    })
                        } else {
                            dismissDialog()
                        }
                    } else {
                        dismissDialog()
                    }
                }
                // Same flow as the open button: interval check, timestamp write, loading
                // indicator, interstitial, then dismiss on error or close.
                binding.btnClose.setOnClickListener {
                    if (ApplicationViewModel.appInfo.positionConfig.isShowDialogCloseInterstitial == true) {
                        if (adShowParams != null) {
                            // 检查间隔时间
                            val lastInterstitialTime = SPUtils.getInstance().getLong(
                                "last_interstitial_time",
                                0
                            )
                            val currentTime = System.currentTimeMillis()
                            val interval = currentTime - lastInterstitialTime
                            // Same seconds-to-milliseconds comparison as the open button.
                            if (interval < ApplicationViewModel.appInfo.positionConfig?.interstitialInterval!! * 1000) {
                                // 间隔不足，直接关闭
                                dismissDialog()
                                return@setOnClickListener
                            }
                            // 更新最后显示时间
                            SPUtils.getInstance()
                                .putLong("last_interstitial_time", currentTime)
                            showLoading()
                            ARouter.getInstance().navigation(IAdService::class.java)
                                .showInterstitialAd(
                                    requireActivity(), adShowParams!!,
                                    object : IAdCallback {
                                        override fun onError(errorCode: Int?, error: String?) {
                                            hideLoading()
                                            dismissDialog()
                                        }

                                        override fun onClose(ext: Map<String, Any?>) {
                                            hideLoading()
                                            // 更新最后显示时间
                                            SPUtils.getInstance().putLong(
                                                "last_interstitial_time",
                                                System.currentTimeMillis()
                                            )
                                            dismissDialog()
                                        }

                                        override fun onExposure(ad: Any?) {
                                            hideLoading()
                                        }

                                        override fun onClick() {

                                        }

                                    })
                        } else {
                            dismissDialog()
                        }
                    } else {
                        dismissDialog()
                    }
                }
            }
        }
        countDownTimer.start()
    }

    /**
     * Loads one ad of codeType into view. isFirst allows exactly one fallback to the other type:
     * the retry passes false, so a second failure stops there. An adViewCallback, when given,
     * receives the rendered ad view from the banner service.
     */
    fun playAd(
        view: ViewGroup,
        codeType: AdCodeType,
        isFirst: Boolean,
        adViewCallback: IValueCallback<IAdView>? = null
    ) {
        scope.launch {
            try {
                val mediationCodeType =
                    NetworkDataSource.getMediationCodeType(codeType)
                // Width is set in dp from the screen width and height is fixed at 100. Both are
                // set on the response data before isSuccess is checked, so the code shown uses
                // them only on success.
                val adShowParams = mediationCodeType.data
                adShowParams?.height = 100
                adShowParams?.width = PxUtils.screenWidthDp(requireContext()).toInt()
                if (mediationCodeType.isSuccess) {
                    if (codeType == AdCodeType.BANNER) {
                        mediationCodeType.data?.let {
                            ARouter.getInstance().navigation(IAdService::class.java)
                                .showBannerAd(
                                    requireContext(), view,
                                    it, object : IAdCallback {
                                        override fun onError(
                                            errorCode: Int?,
                                            error: String?
                                        ) {

                                        }

                                        override fun onClose(ext: Map<String, Any?>) {
                                            // A close only counts as a failure when ext carries an
                                            // "errorCode" key. An ordinary close returns early and
                                            // triggers no fallback.
                                            if (ext == null || !ext.containsKey("errorCode")) {
                                                return
                                            }
                                            // On failure of the first attempt, fall back to the other ad type once
                                            if (isFirst) {
                                                // Failed banner first attempt: the same container is
                                                // retried with a DRAW feed ad.
                                                playAd(
                                                    view,
                                                    AdCodeType.DRAW,
                                                    false,
                                                )
                                            }
                                        }

                                        override fun onExposure(ad: Any?) {}
                                        override fun onClick() {

                                        }
                                    }, adViewCallback
                                )
                        }
                    } else {
                        // Any code type other than BANNER is rendered through the feed-ad service
                        // with the activity.
                        mediationCodeType.data?.let {
                            ARouter.getInstance().navigation(IAdService::class.java)
                                .showFeedAd(requireActivity(), view,
                                    it, object : IAdCallback {
                                        override fun onError(
                                            errorCode: Int?,
                                            error: String?
                                        ) {

                                        }

                                        override fun onClose(ext: Map<String, Any?>) {
                                            if (ext == null || !ext.containsKey("errorCode")) {
                                                return
                                            }
                                            // Failed feed first attempt: the same container is
                                            // retried with a BANNER, and adViewCallback is
                                            // forwarded so the caller still gets the view.
                                            if (isFirst) {
                                                playAd(
                                                    view,
                                                    AdCodeType.BANNER,
                                                    false,
                                                    adViewCallback
                                                )
                                            }
                                        }

                                        override fun onExposure(ad: Any?) {}
                                        override fun onClick() {

                                        }
                                    })
                        }
                    }
                }

            } catch (e: Exception) {
                // Network or rendering exceptions are reported and swallowed, so that slot stays
                // empty and the dialog keeps working.
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }
        }


    }
}
