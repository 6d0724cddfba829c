/*
 * Shows a reward amount with optional top and bottom ads and a five-second countdown, after which
 * the close and OK buttons end the dialog. onCreateView may fetch interstitial parameters in the
 * background into showParams. onViewCreated fills in the amount, starts the ad loads allowed by
 * the position flags and starts the timer. When the countdown finishes, either button sends a
 * RewardResult built from amount to the callback, sometimes only after an interstitial that is
 * throttled by a timestamp in SPUtils. Ads are destroyed before an interstitial and in onDestroy,
 * where the coroutine scope is also cancelled.
 */
package com.fenriria.app.ad.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible

import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.ad.databinding.DialogSingBinding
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SingDialog(private var amount: String = "", private var callback: IValueCallback<RewardResult>? = null) :
    BaseDialogFragment() {

    /**
     * Assigned in onViewCreated; as a lateinit property, calling cancelTimer before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timer: CountDownTimer
    private lateinit var binding: DialogSingBinding
    /**
     * Filled by the background request in onCreateView; stays null if the flag is off or the
     * request fails or is unsuccessful, and then the buttons skip the interstitial.
     */
    private var showParams: AdShowParams? = null
    /**
     * Set through the adViewCallback passed to playAd.
     */
    private var bottomAdView: IAdView? = null
    private var topAdView: IAdView? = null
    /**
     * MainScope runs playAd's coroutines on the main thread and is cancelled in onDestroy, which
     * stops ad loads still pending.
     */
    private val scope = MainScope()
    override fun getDialogTag(): String? = "SingDialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogSingBinding.inflate(inflater, container, false)
        if (ApplicationViewModel.appInfo.positionConfig.isShowDialogCloseInterstitial) {
            // This request runs in GlobalScope on the IO dispatcher, so it is not cancelled with
            // the dialog; its result is read only when a button is pressed after the countdown.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val result = NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL)
                    if (result.isSuccess) {
                        showParams = result.data
                    }
                } catch (e: Exception) {
                    // A failure is wrapped and reported to the crash reporter, leaving showParams
                    // null.
                    CrashReport.postCatchedException(Exception("获取激励广告位错误", e))
                }
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        // Ads are destroyed before super.onDestroy; views already released by releaseAds are null
        // here, so they are not destroyed twice.
        topAdView?.destroy()
        bottomAdView?.destroy()
        super.onDestroy()
        scope.cancel()
    }

    private fun cancelTimer() {
        timer.cancel()
    }

    /**
     * Destroys the top and bottom ads.
     */
    private fun releaseAds() {
        // Nulling the fields after destroying stops onDestroy from calling destroy on the same
        // views again.
        topAdView?.destroy()
        bottomAdView?.destroy()
        topAdView = null
        bottomAdView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txAmount.text = amount
        if (ApplicationViewModel.appInfo.positionConfig.isShowDialogTopBanner) {
            // The top slot asks for DRAW and the bottom for BANNER; isFirst true allows each one
            // fallback to the other type.
            playAd(binding.adLayoutTop, AdCodeType.DRAW, true) {
                topAdView = it
            }
        }
        if (ApplicationViewModel.appInfo.positionConfig.isShowDialogBottomBanner) {
            playAd(binding.adLayout, AdCodeType.BANNER, true) {
                bottomAdView = it
            }
        }

        // 5000 ms in total with a tick every 1000 ms; the button listeners are attached only in
        // onFinish, so neither button acts before the countdown ends.
        timer = object : CountDownTimer(5000, 1000) {
            override fun onFinish() {
                binding.txTime.isVisible = false
                binding.btnClose.isVisible = true
                binding.btnClose.setOnClickListener {
                    if (ApplicationViewModel.appInfo.positionConfig.isShowDialogCloseInterstitial) {
                        // When no interstitial parameters arrived, the block dismisses, reports
                        // the reward and returns from the click without showing an ad.
                        showParams?:let {
                            dismissDialog()
                            callback?.let {
                                val rewardResult = RewardResult()
                                // BigDecimal.valueOf goes through the double's string form, so an
                                // amount of "1.5" becomes 1.5.
                                rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                                it.onValue(rewardResult)
                            }
                            return@setOnClickListener
                        }
                        val now = System.currentTimeMillis()
                        // With the default of 0L the first interstitial is never throttled; with
                        // an interval of 30 the next one needs now - last of at least 30000 ms.
                        val last = SPUtils.getInstance().getLong("last_interstitial_time",0L)
                        // Skip the interstitial while the configured interval since the last one has not passed
                        if (now - last < ApplicationViewModel.appInfo.positionConfig.interstitialInterval * 1000) {
                            dismissDialog()
                            callback?.let {
                                val rewardResult = RewardResult()
                                rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                                it.onValue(rewardResult)
                            }
                            return@setOnClickListener
                        }
                        // The time is saved before the ad is shown, so an interstitial that then
                        // fails still starts a new interval.
                        SPUtils.getInstance().put("last_interstitial_time",now)
                        // The banner and feed ads are destroyed before the interstitial opens.
                        releaseAds()
                        // showParams is non-null here because the null case returned above.
                        ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(requireActivity(),showParams!!,object : IAdCallback {
                            // Both onError and onClose stop the timer, dismiss and report the
                            // reward; onExposure only stops the timer.
                            override fun onError(errorCode: Int?, error: String?) {
                                cancelTimer()
                                dismissDialog()
                                callback?.let {
                                    val rewardResult = RewardResult()
                                    rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                                    it.onValue(rewardResult)
                                }
                            }

                            override fun onClose(ext: Map<String, Any?>) {
                                cancelTimer()
                                dismissDialog()
                                callback?.let {
                                    val rewardResult = RewardResult()
                                    rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                                    it.onValue(rewardResult)
                                }
                            }

                            override fun onExposure(ad: Any?) {
                                cancelTimer()
                            }

                            override fun onClick() {
                            }

                        })
                    }else{
                        // With the interstitial flag off, the button just dismisses and reports
                        // the reward.
                        dismissDialog()
                        callback?.let {
                            val rewardResult = RewardResult()
                            rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                            it.onValue(rewardResult)
                        }
                    }
                }
                // OK follows the same steps as close: null check, interval check, timestamp,
                // releaseAds, then the interstitial.
                binding.btnOk.setOnClickListener {
                    if (ApplicationViewModel.appInfo.positionConfig.isShowDialogCloseInterstitial) {
                        showParams?:let {
                            dismissDialog()
                            callback?.let {
                                val rewardResult = RewardResult()
                                rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                                it.onValue(rewardResult)
                            }
                            return@setOnClickListener
                        }
                        val now = System.currentTimeMillis()
                        val last = SPUtils.getInstance().getLong("last_interstitial_time",0L)
                        // Skip the interstitial while the configured interval since the last one has not passed
                        if (now - last < ApplicationViewModel.appInfo.positionConfig.interstitialInterval * 1000) {
                            dismissDialog()
                            callback?.let {
                                val rewardResult = RewardResult()
                                rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                                it.onValue(rewardResult)
                            }
                            return@setOnClickListener
                        }
                        SPUtils.getInstance().put("last_interstitial_time",now)
                        releaseAds()
                        ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(requireActivity(),showParams!!,object : IAdCallback {
                            override fun onError(errorCode: Int?, error: String?) {
                                cancelTimer()
                                dismissDialog()
                                callback?.let {
                                    val rewardResult = RewardResult()
                                    rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                                    it.onValue(rewardResult)
                                }
                            }

                            override fun onClose(ext: Map<String, Any?>) {
                                cancelTimer()
                                dismissDialog()
                                callback?.let {
                                    val rewardResult = RewardResult()
                                    rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                                    it.onValue(rewardResult)
                                }
                            }

                            override fun onExposure(ad: Any?) {
                                cancelTimer()
                            }

                            override fun onClick() {
                            }

                        })
                    }else{
                        dismissDialog()
                        callback?.let {
                            val rewardResult = RewardResult()
                            rewardResult.totalReward = BigDecimal.valueOf(amount.toDouble())
                            it.onValue(rewardResult)
                        }
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division plus one makes the display run 5 down to 1: 4999 ms gives 4 + 1
                // = 5 and 999 ms gives 0 + 1 = 1.
                binding.txTime.text = ((millisUntilFinished / 1000).toInt() + 1).toString()
            }
        }
        // Starts the countdown.
        timer.start()
    }

    /**
     * Loads the ad parameters for codeType and shows either a banner or a feed ad in
     * adViewGroup. isFirst allows a single fallback to the other type.
     */
    private fun playAd(
        adViewGroup: ViewGroup,
        codeType: AdCodeType,
        isFirst: Boolean,
        adViewCallback: IValueCallback<IAdView>?
    ) {
        // Runs in the dialog's MainScope, so requireContext and requireActivity are called on the
        // main thread.
        scope.launch {
            try {
                val response = NetworkDataSource.getMediationCodeType(codeType)
                // The size is written into the data before the success check: height 100 and width
                // equal to the screen width in dp from PxUtils.
                response.data?.apply {
                    height = 100
                    width = PxUtils.screenWidthDp(requireContext()).toInt()
                }
                if (response.isSuccess) {
                    response.data?.apply params@{
                        ARouter.getInstance().navigation(IAdService::class.java).apply {
                            // BANNER goes to showBannerAd, which alone receives adViewCallback;
                            // any other type goes to showFeedAd, which takes no view callback.
                            if (codeType == AdCodeType.BANNER){
                                showBannerAd(requireActivity(), adViewGroup,this@params,object :
                                    IAdCallback {
                                    // Errors reported here do not trigger the fallback; only
                                    // onClose with an "errorCode" key does.
                                    override fun onError(errorCode: Int?, error: String?) {

                                    }

                                    override fun onClose(ext: Map<String, Any?>) {
                                        // On a failed first attempt, fall back to the other ad type
                                        if (ext.containsKey("errorCode") && isFirst) {
                                            // The retry passes isFirst false, so a failed DRAW
                                            // fallback does not chain back to BANNER.
                                            playAd(adViewGroup, AdCodeType.DRAW, false, null)
                                        }
                                    }

                                    override fun onExposure(ad: Any?) {

                                    }

                                    override fun onClick() {

                                    }

                                },adViewCallback)
                            }else{
                                showFeedAd(requireActivity(), adViewGroup,this@params,object :
                                    IAdCallback {
                                    override fun onError(errorCode: Int?, error: String?) {

                                    }

                                    override fun onClose(ext: Map<String, Any?>) {
                                        // On a failed first attempt, fall back to the other ad type
                                        if (ext.containsKey("errorCode") && isFirst) {
                                            // The fallback banner passes adViewCallback on, so a
                                            // successful banner can still set the caller's ad view
                                            // field.
                                            playAd(adViewGroup, AdCodeType.BANNER, false,adViewCallback)
                                        }
                                    }

                                    override fun onExposure(ad: Any?) {

                                    }

                                    override fun onClick() {

                                    }

                                })
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Errors from the request or from showing the ad are reported, and the slot stays
                // empty.
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }
        }
    }

}
