package com.fenriria.app.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.router.bean.RewardResult
import com.fenriria.app.router.services.IAdService
import com.fenriria.kaixin.app.main.closeAdPage
import com.fenriria.kaixin.app.main.findText
import com.fenriria.kaixin.app.main.startApp
import com.fenriria.kaixin.app.main.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer
import java.math.BigDecimal
import java.time.Duration

/** The reward and sign-in dialogs from AdService, with ad codes and the position config from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AdDialogsTest {
    private lateinit var server: StubServer
    private lateinit var service: IAdService
    private lateinit var activity: FragmentActivity
    private lateinit var content: ViewGroup

    @Before
    fun setUp() {
        server = startApp()
        // Removing the saved time of the last interstitial makes the first dialog's close show
        // one.
        SPUtils.getInstance().remove("last_interstitial_time")
        service = ARouter.getInstance().navigation(IAdService::class.java)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        content = activity.findViewById(android.R.id.content)
    }

    @After
    fun stop() = server.stop()

    /**
     * These look up views inside the dialog's own view, not the activity.
     */
    private fun BaseDialogFragment.text(id: Int) = requireView().findViewById<TextView>(id)

    private fun BaseDialogFragment.view(id: Int) = requireView().findViewById<View>(id)

    /** Shows the dialog, waits for its top and bottom ads and its countdown to end. */
    private fun open(dialog: BaseDialogFragment, top: Int, bottom: Int) {
        dialog.showDialog(activity.supportFragmentManager)
        waitFor("the dialog's ads") {
            // isAdded is checked first, so requireView is not called before the dialog has a view.
            dialog.isAdded && (dialog.requireView().findViewById<ViewGroup>(top).findText("SigMob 信息流") != null) &&
                (dialog.requireView().findViewById<ViewGroup>(bottom).findText("穿山甲 Banner") != null)
        }
        // The countdown starts at 5 and the close button stays hidden until it ends.
        assertEquals("5", dialog.text(R.id.tx_time).text)
        assertEquals(View.GONE, dialog.view(R.id.btn_close).visibility)
        Thread.sleep(300) // the interstitial's code, asked for when the dialog opened
        // Advancing the main looper by 5 s runs the countdown to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, dialog.text(R.id.tx_time).visibility)
        assertEquals(View.VISIBLE, dialog.view(R.id.btn_close).visibility)
    }

    /** Closes the interstitial shown on the dialog's close. */
    private fun closeInterstitial() {
        waitFor("the interstitial") { content.findText("穿山甲 全屏视频") != null }
        content.closeAdPage("穿山甲 全屏视频")
    }

    @Test
    fun rewardDialogShowsTheRewardAndAnInterstitialOnCloseOncePerInterval() {
        var result: RewardResult? = null
        // The arguments are the total "1.50", the integral "0.5", count 3 of 10, and the count
        // description.
        val dialog = service.createRewardDialog<BaseDialogFragment>("1.50", "0.5", 3, 10, "今日奖励") { result = it }
        open(dialog, R.id.ad_layout_two, R.id.ad_layout)
        assertEquals("1.50", dialog.text(R.id.tx_red_packet).text)
        // Text and visibility are paired so that one assertion checks both.
        assertEquals("0.5" to View.VISIBLE, dialog.text(R.id.tx_integral).text to dialog.view(R.id.ll_integral).visibility)
        assertEquals("3/10", dialog.text(R.id.tx_reward_count).text)
        assertEquals("今日奖励", dialog.text(R.id.tx_reward_count_desc).text)
        dialog.view(R.id.btn_close).performClick()
        closeInterstitial()
        // The reward is awaited only after the interstitial has been closed.
        waitFor("the reward") { result != null }
        // BigDecimal.equals compares scale, so "1.50" must come back as 1.5 with scale 1.
        assertEquals(BigDecimal.valueOf(1.5), result!!.totalReward)
        assertEquals(BigDecimal.valueOf(0.5), result!!.rewardAmount)

        // within the interval the next dialog closes without an interstitial; no integral shows no row
        var next: RewardResult? = null
        // With an empty integral and the default count arguments, neither the integral row nor the
        // count row is shown.
        val second = service.createRewardDialog<BaseDialogFragment>("0.80", "", callback = { next = it })
        open(second, R.id.ad_layout_two, R.id.ad_layout)
        assertEquals(View.GONE, second.view(R.id.ll_integral).visibility)
        assertEquals(View.GONE, second.text(R.id.tx_reward_count).visibility)
        // open_btn ends the dialog as well as btn_close does.
        second.text(R.id.open_btn).performClick()
        waitFor("the second reward") { next != null }
        // The close falls within the interval of the first dialog's interstitial, so no page
        // shows.
        assertNull(content.findText("穿山甲 全屏视频"))
        assertEquals(BigDecimal.valueOf(0.8), next!!.totalReward)
        // An empty integral is reported as 0.0, with scale 1.
        assertEquals(BigDecimal.valueOf(0.0), next!!.rewardAmount)
    }

    @Test
    fun signDialogShowsTheAmountAndAnInterstitialOnClose() {
        var result: RewardResult? = null
        val dialog = service.createSignDialog<BaseDialogFragment>("0.30") { result = it }
        // The sign dialog's top ad sits in ad_layout_top rather than ad_layout_two.
        open(dialog, R.id.ad_layout_top, R.id.ad_layout)
        assertEquals("0.30", dialog.text(R.id.tx_amount).text)
        dialog.text(R.id.btn_ok).performClick()
        closeInterstitial()
        waitFor("the reward") { result != null }
        assertEquals(BigDecimal.valueOf(0.3), result!!.totalReward)
        // The sign dialog dismisses itself once the reward has been handed back.
        waitFor("the dialog's close") { !dialog.isAdded }
    }
}
