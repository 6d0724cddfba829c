/*
 * Plays a short drama through the DJX SDK widget, resuming from a saved position and gating locked
 * episodes behind an unlock dialog and a chain of interstitial ads. loadPlayerData reads the drama
 * stored by setDrama, builds the widget with the two listeners and mounts its fragment.
 * dramaListener keeps the playback position current, and onDestroy writes it back under the drama
 * id. For unlocking, unlockFlowStart opens the dialog, showCustomAd runs showInterstitialAd until
 * enough ads have closed, and unlockFlowEnd dismisses the dialog once a reward or confirmation
 * flag is set.
 */
package com.fenriria.app.ad.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.model.DJXUnlockModeType
import com.dj.xny.common.utils.SPUtils
import com.dj.xny.common.utils.ToastUtils
import com.fenriria.app.ad.R
import com.fenriria.app.ad.csj.DJXHolder
import com.fenriria.app.ad.dialog.UnLockShoreMovieDialog
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.CSJShortMovieExtConfig
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import kotlinx.coroutines.launch

/**
 * csj 里视短剧播放
 */
class CSJShortMoviePlayActivity : BaseShortMoviePlayActivity() {
    private lateinit var widget: IDJXWidget
    /**
     * Playback position reported by the SDK; it is loaded as the start position and saved again in
     * onDestroy.
     */
    private var duration = 0L
    /**
     * Both flags are reset at each unlockFlowStart, and either one lets unlockFlowEnd dismiss the
     * dialog.
     */
    private var rewardVerified = false
    private var unlockConfirmed = false
    /**
     * Non-null while a dialog is open, so unlockFlowStart builds at most one at a time.
     */
    private var unlockDialog: UnLockShoreMovieDialog? = null
    /**
     * Counts interstitials closed without error in the current showCustomAd run, compared against
     * interstitialLimit.
     */
    private var adCount = 0
    private var interstitialLimit = 1
    companion object {
        /**
         * The drama is held statically and must be set through setDrama before this activity
         * loads. loadPlayerData dereferences it with !!.
         */
        private var drama: DJXDrama?= null
        @JvmStatic
        fun peekDrama() = drama
        @JvmStatic
        fun setDrama(drama: DJXDrama?) {
            this.drama = drama
        }
    }

    override fun loadPlayerData() {
        interstitialLimit = ApplicationViewModel.appInfo.positionConfig.shortInterstitialNum
        // The key is the drama id text plus "_duration", and the default 0 starts playback from
        // the beginning.
        duration = SPUtils.getInstance().getLong(peekDrama()?.id.toString()+"_duration", 0)
        // The saved Long is narrowed to Int, and both unLockCount and previewCount take the
        // configured episode interval.
        widget = DJXHolder.createDramaWidget(this, peekDrama()!!, duration.toInt(), CSJShortMovieExtConfig().apply {
            unLockCount = ApplicationViewModel.appInfo.positionConfig.shortEpisodeInterval
            previewCount = ApplicationViewModel.appInfo.positionConfig.shortEpisodeInterval
            showBannerAd = false
            insertDrawAd = false
        }, dramaListener, unlockListener, null)
        supportFragmentManager.beginTransaction().replace(
            R.id.layout_content,
            widget.getFragment()
        ).commit()
    }


    private val dramaListener = object : IDJXDramaListener {
        // Only the field is updated here; persisting waits for onDestroy.
        override fun onDurationChange(duration: Long) {
            this@CSJShortMoviePlayActivity.duration = duration
        }
    }

    private val unlockListener = object: IDJXDramaUnlockListener {

        override fun showCustomAd(
            dramaInfo: DJXDrama,
            listener: IDJXDramaUnlockListener.CustomAdCallback
        ) {
            // onShow is reported before any ad has been requested.
            listener.onShow("")
            // The reset makes every unlock request need the full count, e.g. a limit of 3 means
            // three closed ads.
            adCount = 0
            showInterstitialAd(listener)
        }
        override fun unlockFlowStart(
            dramaInfo: DJXDrama,
            listener: IDJXDramaUnlockListener.UnlockCallback,
            ext: Map<String, Any>?
        ) {
            rewardVerified = false
            unlockConfirmed = false

            val config = ApplicationViewModel.appInfo.positionConfig
            val unlockCount = config.shortEpisodeInterval

            // If a dialog is still open, no new one is shown, though both flags were already reset
            // above.
            if (unlockDialog != null) return

            // cancelCallback sets unlockConfirmed and confirms with true. unlockCallback confirms
            // with false and the default mode but sets no flag, so the dialog stays until a reward
            // is verified.
            unlockDialog = UnLockShoreMovieDialog(this@CSJShortMoviePlayActivity, unlockCount,
                cancelCallback = {
                    unlockConfirmed = true
                    listener.onConfirm(
                        DJXDramaUnlockInfo(
                            dramaInfo.id,
                            unlockCount,
                            DJXDramaUnlockMethod.METHOD_AD,
                            true
                        )
                    )
                },
                unlockCallback = {
                    listener.onConfirm(
                        DJXDramaUnlockInfo(
                            dramaInfo.id,
                            unlockCount,
                            DJXDramaUnlockMethod.METHOD_AD,
                            false,
                            DJXUnlockModeType.UNLOCKTYPE_DEFAULT
                        )
                    )
                })
            unlockDialog?.show()
        }

        override fun unlockFlowEnd(
            dramaInfo: DJXDrama,
            errorStatus: IDJXDramaUnlockListener.UnlockErrorStatus?,
            ext: Map<String, Any>?
        ) {
            // 解锁结束
            //隐藏解锁dialog
            if (rewardVerified || unlockConfirmed) {
                // The dialog is only dismissed when a flag is set; otherwise unlockDialog keeps
                // its value and blocks new dialogs.
                unlockDialog?.dismiss()
                unlockDialog = null
            }
        }
    }

    private fun showInterstitialAd(listener: IDJXDramaUnlockListener.CustomAdCallback) {
        // Runs in a coroutine because fetching the mediation code suspends.
        scope.launch {
            showLoading()

            val response = NetworkDataSource.getMediationCodeType(AdCodeType.INTERSTITIAL_FULL)
            // On a failed fetch the SDK gets onError, loading is hidden and the server message is
            // shown.
            if (!response.isSuccess) {
                listener.onError()
                hideLoading()
                ToastUtils.showLong(response.message)
                return@launch
            }

            // A successful response is assumed to carry data, so the non-null assertion holds only
            // then.
            ARouter.getInstance().navigation(IAdService::class.java).showAd(this@CSJShortMoviePlayActivity, response.data!!, object :
                IAdCallback {
                override fun onExposure(view: Any?) {
                    hideLoading()
                }

                override fun onClick() {
                }

                override fun onError(errorCode: Int?, error: String?) {
                    hideLoading()
                    listener.onError()
                    ToastUtils.showLong(error)
                }


                override fun onClose(extra: Map<String, Any?>) {
                    hideLoading()
                    // A close that carries a non-empty errorMsg counts as a failed unlock, not as
                    // a watched ad.
                    val errorMsg = extra["errorMsg"]?.toString() ?: ""
                    if (errorMsg.isNotEmpty()) {
                        // 回调解锁失败
                        listener.onError()
                        ToastUtils.showLong(errorMsg)
                    } else {
                        // With a limit of 2, the first close gives adCount 1 and shows another ad.
                        // The second close gives 2 and reports the reward.
                        adCount++
                        if (adCount < interstitialLimit) {
                            showInterstitialAd(listener)
                        } else {
                            // 验证奖励成功（客户端奖励）
                            this@CSJShortMoviePlayActivity.rewardVerified = true
                            listener.onRewardVerify(
                                DJXRewardAdResult(
                                    true
                                )
                            )
                        }
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stores the last reported position so the next loadPlayerData for the same drama resumes
        // there.
        SPUtils.getInstance().putLong(peekDrama()?.id.toString()+"_duration", duration)
    }
}
