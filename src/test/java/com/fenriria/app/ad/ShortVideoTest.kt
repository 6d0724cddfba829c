package com.fenriria.app.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.ad.activity.ShortVideoActivity
import com.fenriria.app.ad.dialog.RewardDialog
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.uikit.views.CircleProgressView
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.closeAdPage
import com.fenriria.kaixin.app.main.findText
import com.fenriria.kaixin.app.main.host
import com.fenriria.kaixin.app.main.login
import com.fenriria.kaixin.app.main.nextStarted
import com.fenriria.kaixin.app.main.nextStartedClass
import com.fenriria.kaixin.app.main.startApp
import com.fenriria.kaixin.app.main.waitFor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** ShortVideoActivity (/moduleAd/shortVideo): the Kuaishou feed, the red-packet ring and its reward ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ShortVideoTest {
    /**
     * Each test starts its own server inside open(), so none runs until a page is opened; stop()
     * shuts down whichever one is still up.
     */
    private var server: StubServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    /** Opens the route as the H5 bridge and MainActivity do, and waits for the feed's first video. */
    private fun open(loggedIn: Boolean = false, edit: (String) -> String = { it }): ActivityController<ShortVideoActivity> {
        // A test may call open() twice with different edits, so the old server stops before a
        // server built from the newly edited seed starts.
        server?.stop()
        server = startApp(edit)
        if (loggedIn) login()
        val host = host()
        ARouter.getInstance().build("/moduleAd/shortVideo").navigation(host)
        // The page is built from the intent the route started from host, so it receives what the
        // navigation passed.
        val page = Robolectric.buildActivity(ShortVideoActivity::class.java, nextStarted(host)).setup()
        waitFor("the feed") { page.get().content.findText("快手短视频 90010001 · 第 1 条") != null }
        return page
    }

    /** Moves the clock in 50 ms steps, a frame each (an animator shifts its start to its first frame). */
    private fun idle(seconds: Int) = repeat(seconds * 20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    private fun <T : View> ShortVideoActivity.view(id: Int) = findViewById<T>(id)
    private val ShortVideoActivity.ring get() = view<CircleProgressView>(R.id.progress_view)
    private val ShortVideoActivity.content get() = view<ViewGroup>(android.R.id.content)
    private val ShortVideoActivity.rewardDialog
        get() = supportFragmentManager.fragments[0].childFragmentManager.findFragmentByTag(RewardDialog.TAG) as RewardDialog?

    /** Waits out the ring (15 s in the seed) and the red packet's fade-in, then taps it. */
    private fun tapRedPacket(page: ShortVideoActivity) {
        // 16 s covers the 15 s ring plus about a second for the fade-in; tapping sooner misses the
        // packet.
        idle(16)
        page.view<View>(R.id.btn_red_packets).performClick()
    }

    @Test
    fun ringFillsWhileTheVideoPlaysThenTheRedPacketShows() {
        // animation frames come with the clock only (by default Robolectric runs an animation through at once)
        ShadowChoreographer.setPaused(true)
        val controller = open()
        val page = controller.get()
        assertEquals(View.VISIBLE, page.view<View>(R.id.btn_red_packets).visibility)
        // 6 s of a 15 s ring is 40 %, and the 35..45 range absorbs frame drift.
        idle(6)
        val progress = page.ring.getProgress()
        assertTrue("$progress", progress in 35..45)
        // the video pauses with the page: so does the ring
        controller.pause()
        // 30 s is twice the ring's length, so any progress while paused would show.
        idle(30)
        assertEquals(progress, page.ring.getProgress())
        assertEquals(View.GONE, page.view<View>(R.id.red_packets_animation_view).visibility)
        controller.resume()
        // After the resume, 10 s covers the remaining 9 s of the ring with a second to spare.
        idle(10)
        assertEquals(100, page.ring.getProgress())
        assertEquals(View.VISIBLE, page.view<View>(R.id.red_packets_animation_view).visibility)
        assertEquals(View.GONE, page.view<View>(R.id.red_packets_image_view).visibility)
        assertEquals(1f, page.view<View>(R.id.red_packets_text_view).alpha)
    }

    @Test
    fun redPacketLoggedOutOpensLogin() {
        val page = open().get()
        tapRedPacket(page)
        assertEquals(LoginActivity::class.java.name, nextStartedClass(page))
    }

    @Test
    fun rewardAdThenRewardDialogAddsCashAndPointsToTheWallet() {
        // Gives any source the ad player sets default media info, since the media player shadow
        // has none for it otherwise.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val page = open(loggedIn = true).get()
        val wallet = ApplicationViewModel.wallet.value!!
        // Balances before the reward; their difference from the server's wallet is what the dialog
        // must show.
        val (cash, points) = wallet.cash.total to wallet.points.total
        tapRedPacket(page)
        waitFor("the reward ad") { page.content.findText("快手 激励视频") != null }
        page.content.closeAdPage("快手 激励视频")
        waitFor("the reward dialog") { page.rewardDialog?.view != null }
        // The server's wallet already holds the credit here, while the app's wallet gets it only
        // after the dialog closes.
        val served = runBlocking { NetworkDataSource.getUserInfo(true) }.data!!.wallet!!
        val gotCash = served.cash.total - cash
        val gotPoints = served.points.total - points
        val shown = page.rewardDialog!!.requireView()
        // setScale(2) renders a gain of 0.5 as "0.50", the two-decimal form the dialog shows.
        assertEquals(gotCash.setScale(2).toString(), shown.findViewById<TextView>(R.id.tx_red_packet).text)
        assertEquals(gotPoints.setScale(2).toString(), shown.findViewById<TextView>(R.id.tx_integral).text)
        // the close button shows after the 5 s countdown; closing (after the interstitial) adds the amounts and plays the coins
        idle(6)
        shown.findViewById<View>(R.id.btn_close).performClick()
        waitFor("the interstitial") { page.content.findText("穿山甲 全屏视频") != null }
        page.content.closeAdPage("穿山甲 全屏视频")
        waitFor("the coins") { page.view<View>(R.id.glod_anim).visibility == View.VISIBLE }
        // compareTo rather than equals, because BigDecimal equality also compares scale: 1.5 and
        // 1.50 differ.
        assertEquals(0, served.cash.total.compareTo(ApplicationViewModel.wallet.value!!.cash.total))
        assertEquals(0, served.points.total.compareTo(ApplicationViewModel.wallet.value!!.points.total))
        // The ring starts over from zero once the reward is taken.
        assertEquals(0, page.ring.getProgress())
    }

    @Test
    fun failedAdOrMissingAdCodeGivesNoRewardAndShowsTheMessage() {
        // the task's ad does not load: the report comes back not rewarded, with the server's message
        var page = open(loggedIn = true) { it.replace("\"codeId\": \"90010002\"", "\"codeId\": \"0\"") }.get()
        tapRedPacket(page)
        waitFor("the server's message") { ShadowToast.getTextOfLatestToast() == "广告播放出错" }
        assertNull(page.rewardDialog)
        // no ad code for the task
        page = open(loggedIn = true) { it.replace("\"taskType\": 2,", "\"taskType\": 9,") }.get()
        tapRedPacket(page)
        waitFor("the server's message") { ShadowToast.getTextOfLatestToast() == "暂无可用广告位" }
        assertNull(page.rewardDialog)
    }
}
