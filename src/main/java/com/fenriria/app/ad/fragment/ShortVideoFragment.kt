/*
 * Hosts an ad SDK short-video feed and pays a reward for watching it, using a countdown ring and a
 * red-packet button. The ad appliance is initialised first; once it is ready, a KsContentPage
 * fragment fills the video container. Each video start runs the countdown, and video pauses and
 * resumes pause and resume it. When the ring fills, the red packet animates and becomes tappable.
 * A tap fetches a mediation code, shows a rewarded ad, submits the ad's close data and shows the
 * reward dialog. The rewardReady and rewardCollected flags carry this cycle across callbacks.
 */
package com.fenriria.app.ad.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.utils.LogUtils
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsContentPage.ContentItem
import com.kwad.sdk.api.KsContentPage.PageListener
import com.kwad.sdk.api.KsContentPage.VideoListener
import com.kwad.sdk.api.KsScene
import com.fenriria.app.ad.AdApplicationFactory
import com.fenriria.app.ad.R
import com.fenriria.app.ad.base.BaseAdAppliance
import com.fenriria.app.ad.base.IAdApplianceCallback
import com.fenriria.app.ad.databinding.FragmentShortVideoBinding
import com.fenriria.app.ad.dialog.RewardDialog
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseFragment
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdNetworkType
import com.fenriria.app.router.bean.AdTaskType
import com.fenriria.app.router.bean.ShortVideoParams
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import kotlinx.coroutines.launch
import java.math.RoundingMode

class ShortVideoFragment : BaseFragment() {
    /**
     * Created lazily on first access, which happens only in the reward dialog's button callback,
     * so requireActivity() runs while the fragment is attached; the player is reused for every
     * later reward.
     */
    private val goldSoundPlayer by lazy {
        MediaPlayer.create(requireActivity(), com.fenriria.app.resource.R.raw.gold_sound_effect).apply {
            isLooping = false // 不循环播放
        }
    }
    private lateinit var binding: FragmentShortVideoBinding
    private var contentPage: KsContentPage? = null
    /**
     * Becomes true only when the red-packet text has fully faded in, and gates onRedPacketClick;
     * it is cleared when a reward is collected, and stays true after a failed or cancelled ad so
     * the user can tap again.
     */
    private var rewardReady = false
    /**
     * Set after a reward is collected and cleared on onPageLeave; while true, updateProgress
     * refuses to start a new countdown.
     */
    private var rewardCollected = false

    /**
     *设置沉浸式状态栏
     */
    override fun initImmersionBar() {
        // Sets a white status bar with dark icons so they stay readable, and a transparent
        // navigation bar; nothing takes effect until init() is called.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarColor(com.fenriria.app.resource.R.color.white)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(com.fenriria.app.resource.R.color.transparent)
        immersionBar.init()
    }

    override fun isImmersionBarEnabled(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentShortVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When the countdown ring finishes, the red packet appears; this is the only path that can
        // set rewardReady.
        binding.progressView.setOnAnimatorFinishCallback {
            showRedPacketAnimation()
        }
        initRedPacketClick()
        initVideo()
        // The coin animation is hidden until a reward is collected, and the listener hides it
        // again each time a play ends.
        binding.glodAnim.visibility = View.GONE
        binding.glodAnim.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                binding.glodAnim.visibility = View.GONE
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun initRedPacketClick() {
        binding.btnRedPackets.setOnClickListener { view ->
            onRedPacketClick(view)
        }
    }

    private fun onRedPacketClick(view: View) {
        // Taps before the fade-in completes do nothing; a logged-out user is sent to login instead
        // of the ad, and a null login status is not treated as logged out.
        if (rewardReady) {
            if (ApplicationViewModel.loginStatus.value == false) {
                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                return
            }
            showRewardAd()
        }
    }

    /**
     * Reports true through callBack once the appliance for the configured network type and app id
     * is ready; on error it shows the message and reports false, and nothing else happens.
     */
    fun initSdk(params: ShortVideoParams,callBack: (Boolean) -> Unit) {
        AdApplicationFactory.getInstance()
            .getAppliance(
                requireContext(),
                AdNetworkType.fromValue(params.networkType.toInt()),
                params.appId,
                object : IAdApplianceCallback {
                    override fun <T : BaseAdAppliance> onAppliance(appliance: T) {
                        callBack.invoke(true)
                    }
                    override fun onError(error: String?) {
                        ToastUtils.showLong(error)
                        callBack.invoke(false)
                    }
                })
    }

    fun initVideo() {
        val params = ApplicationViewModel.appInfo.shortVideoParams
        // Without short-video params no SDK is initialised and no feed is shown.
        if (params != null) {
            LogUtils.log(
                "ShortVideoFragment",
                "rewardCount:" + params.rewardCount
            )
            initSdk(params){
                if (it){
                    // codeId is parsed to a Long because the scene builder takes a numeric id.
                    val codeId = params.codeId.toLong()
                    val scene = KsScene.Builder(codeId)
                        .setBackUrl("ksad://returnback")
                        .build()
                    val contentPage = KsAdSDK.getLoadManager().loadContentPage(scene)
                    contentPage.setAddSubEnable(true)
                    contentPage.setVideoListener(object :VideoListener{
                        override fun onVideoPlayPaused(p0: ContentItem?) {
                   // The countdown follows playback, so it measures watched time rather than wall
                   // time.
                   binding.progressView.pauseAnimation()
                        }
                        override fun onVideoPlayResume(p0: ContentItem?) {

                   binding.progressView.resumeAnimation()
                                }
                        override fun onVideoPlayStart(p0: ContentItem?) {
                            // With an unLockInterval of 15, the ring animates to 100 over 15000
                            // ms; with 0 or less, the button is not shown and no countdown starts.
                            if (params.unLockInterval.toInt()>0) {
                                binding.btnRedPackets.visibility = View.VISIBLE
                                updateProgress(100, params.unLockInterval.toInt() * 1000L)
                            }
                        }

                        override fun onVideoPlayCompleted(p0: ContentItem?) {

                        }

                        override fun onVideoPlayError(p0: ContentItem?, p1: Int, p2: Int) {
                        }
                    })
                    contentPage.setPageListener(object : PageListener {
                        override fun onPageEnter(item: ContentItem?) {
                        }

                        override fun onPageLeave(item: ContentItem?) {
                            // Leaving a page clears the collected flag, so the next video start
                            // can run a fresh countdown from the progress reset to 0 by the
                            // dialog.
                            rewardCollected = false
                        }

                        override fun onPagePause(item: ContentItem?) {
                        }

                        override fun onPageResume(item: ContentItem?) {
                        }
                    })
                    // The SDK callback can arrive after the state is saved;
                    // commitAllowingStateLoss avoids the IllegalStateException that commit() would
                    // throw then.
                    childFragmentManager.beginTransaction()
                        .replace(R.id.video_container, contentPage.fragment)
                        .commitAllowingStateLoss()
                    this.contentPage = contentPage
                }
            }
        }
    }

    fun updateProgress(progress: Int, animTime: Long) {
        // A video start during a running countdown is ignored, so the ring does not restart; after
        // a collection no countdown runs until a page leave.
        if (!binding.progressView.isAnimating() && !rewardCollected) {
            binding.progressView.setProgressWithAnimation(
                progress,
                animTime
            )
        }
    }

    private fun showRedPacketAnimation() {
        // Fades the red-packet text in over 500 ms, and swaps the static image for the playing
        // animation view.
        val alphaAnimator = ValueAnimator.ofFloat(0f, 1f)
        alphaAnimator.addUpdateListener { animation ->
            onRedPacketAlphaUpdate(animation)
        }
        alphaAnimator.setInterpolator(OvershootInterpolator())
        alphaAnimator.setDuration(500)
        alphaAnimator.start()
        binding.redPacketsAnimationView.visibility = View.VISIBLE
        binding.redPacketsAnimationView.playAnimation()
        binding.redPacketsImageView.visibility = View.GONE
    }

    private fun onRedPacketAlphaUpdate(animation: ValueAnimator) {
        val alpha = animation.getAnimatedValue() as Float
        binding.redPacketsTextView.setAlpha(alpha)
        // The overshoot curve can pass 1 on the way up but returns exactly 1 at the end, so
        // rewardReady is set on the final frame at the latest.
        if (binding.redPacketsTextView.getAlpha() == 1f) {
            rewardReady = true
        }
    }

    private fun showRewardAd() {
        // 使用scope启动协程
        showLoading()
        scope.launch {
            // A failed request for the SHORT_VIDEO mediation code ends the flow with a toast, and
            // rewardReady stays true.
            NetworkDataSource.getMediationCodeWithTaskType(AdTaskType.SHORT_VIDEO).also {
                if (!it.isSuccess) {
                    hideLoading()
                    ToastUtils.showLong(it.message)
                    return@launch
                }
                val params = it.data
                params?.run {
                    // The returned params are filled in place with the task type, use their own id
                    // as the request id, and take the logged-in user's id before being passed to
                    // the ad service.
                    this.taskType=AdTaskType.SHORT_VIDEO.value
                    this.requestId=this.id
                    this.userId=ApplicationViewModel.userInfo.value?.id?.toString()?:""
                    ARouter.getInstance()
                        .navigation(IAdService::class.java)
                        .showRewardAd(requireActivity(), this, false, object : IAdCallback {
                            override fun onExposure(ad: Any?) {
                            }
                            // The callback is not a suspend function, so the submission runs in a
                            // new coroutine; ext carries the ad's close data as it arrives from
                            // the service.
                            override fun onClose(ext: Map<String, Any?>) {
                                //激励广告获取结果
                               scope.launch {
                                   NetworkDataSource.submitEncryptedData(ext).also {
                                       // Loading is hidden only after the server answers, so it
                                       // covers the wait for the reward decision.
                                       hideLoading()
                                        if (!it.isSuccess) {
                                            ToastUtils.showLong(it.message)
                                            return@launch
                                        }
                                       val data = it.data!!
                                       // Only a rewarded result reaches the dialog, where cash
                                       // 1.239 shows as "1.23" and points 9.999 as "9.99". Its
                                       // button callback plays the coin sound and animation, and
                                       // adds the rewards to the current wallet's totals by
                                       // changing its fields rather than replacing the wallet
                                       // value.
                                       if (!data.isReward) {
                                           ToastUtils.showLong(data.errorMsg)
                                           return@launch
                                       }
                                       // Amounts are shown cut to two decimals, never rounded up.
                                       val dialog = RewardDialog(
                                           data.cash.setScale(2, RoundingMode.DOWN).toString(),
                                           data.points.setScale(2, RoundingMode.DOWN).toString(),
                                           0,
                                           0,
                                           "",
                                           mClickCallback = {
                                               //播放金币音乐
                                               goldSoundPlayer.start()
                                               binding.glodAnim.visibility = View.VISIBLE
                                               binding.glodAnim.playAnimation()
                                               ApplicationViewModel.wallet.value?.cash?.total =  ApplicationViewModel.wallet.value?.cash?.total?.add(it.totalReward)
                                               ApplicationViewModel.wallet.value?.points?.total =  ApplicationViewModel.wallet.value?.points?.total?.add(it.rewardAmount)
                                               rewardReady = false
                                               rewardCollected = true
                                               binding.progressView.setProgress(0)
                                               binding.redPacketsTextView.setAlpha(0f)
                                               binding.redPacketsImageView.visibility = View.VISIBLE
                                               binding.redPacketsAnimationView.cancelAnimation()
                                               binding.redPacketsAnimationView.visibility = View.GONE
                                           }
                                       )
                                       // The button callback resets the cycle: rewardReady false,
                                       // progress 0, text hidden, and rewardCollected true, so no new
                                       // countdown starts until onPageLeave clears it.
                                       dialog.showDialog(childFragmentManager)
                                   }
                               }
                            }

                            // Load errors hide the loading and show the error after a fixed
                            // prefix; state is left as it was, so the red packet can be tapped
                            // again.
                            override fun onError(errorCode: Int?, error: String?) {
                                hideLoading()
                                ToastUtils.showLong("广告加载失败:"+error)
                            }

                            override fun onClick() {

                            }

                        })
                }?:run {
                    // A successful response without data only hides the loading, with no message.
                    hideLoading()
                }
            }
        }
    }

}
