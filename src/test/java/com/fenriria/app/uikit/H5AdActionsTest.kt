package com.fenriria.app.uikit

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.fragment.H5Fragment
import com.fenriria.kaixin.app.main.bridge
import com.fenriria.kaixin.app.main.closeAdPage
import com.fenriria.kaixin.app.main.findText
import com.fenriria.kaixin.app.main.host
import com.fenriria.kaixin.app.main.js
import com.fenriria.kaixin.app.main.login
import com.fenriria.kaixin.app.main.startApp
import com.fenriria.kaixin.app.main.waitFor
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import stub.server.StubServer
import android.os.Looper
import java.net.URLEncoder
import java.time.Duration

/** The ad actions of the H5 page's bridge, played through the page's WebViewClient. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class H5AdActionsTest {
    private lateinit var server: StubServer
    private lateinit var controller: ActivityController<H5Activity>
    private val page get() = controller.get()
    private val webView get() = page.findViewById<WebView>(R.id.web_view)
    private val content get() = page.findViewById<ViewGroup>(android.R.id.content)

    @Before
    fun start() {
        server = startApp()
        // Clears the last interstitial time so every test starts outside the interval.
        SPUtils.getInstance().remove("last_interstitial_time")
        val host = host()
        H5Activity.start(host, H5Params().apply { url = "/task" })
        controller = Robolectric.buildActivity(H5Activity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    @After
    fun stop() = server.stop()

    private fun answer(id: String, data: String) = "window.JSBridge._handleMessageFromNative({ responseId:\"$id\",responseData:$data})"

    /**
     * The server's mediation code for [type], as JSON, URL-encoded to ride as the data parameter.
     */
    private fun code(type: AdCodeType) = URLEncoder.encode(Gson().toJson(runBlocking { NetworkDataSource.getMediationCodeType(type) }.data), "utf-8")

    /** Closes the full-screen ad [label] over [root] and waits for the page's answer to [id]. */
    private fun closeAd(label: String, id: String, root: ViewGroup = content, web: WebView = webView) {
        waitFor(label) { root.findText(label) != null }
        root.closeAdPage(label)
        // Done once the answer for [id] is the latest script.
        waitFor("the answer") { web.js?.contains("responseId:\"$id\"") == true }
    }

    @Test
    fun bannerActionsShowTheTopAndBottomBannersUntilThePageCloses() {
        webView.bridge("show_top_banner_ad?callbackId=1")
        webView.bridge("show_bottom_banner_ad?callbackId=2")
        val top = page.findViewById<ViewGroup>(R.id.ad_top_layout)
        val bottom = page.findViewById<ViewGroup>(R.id.ad_bottom_layout)
        waitFor("both banners") { top.findText("穿山甲 Banner") != null && bottom.findText("穿山甲 Banner") != null }
        // Destroying the page removes both banners.
        controller.pause().stop().destroy()
        assertNull(top.findText("穿山甲 Banner"))
        assertNull(bottom.findText("穿山甲 Banner"))
    }

    @Test
    fun rewardAdAnswersThePageWithItsResult() {
        val data = code(AdCodeType.REWARD_VIDEO)
        // logged out it leads to login
        webView.bridge("show_reward_ad?callbackId=6&data=$data")
        // Login is started asynchronously.
        waitFor("the login page") { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals("com.fenriria.kaixin.app.login.activity.LoginActivity", shadowOf(page).nextStartedActivity.component!!.className)
        login()
        webView.bridge("show_reward_ad?callbackId=7&data=$data")
        closeAd("激励视频", "7")
        // The requestId sent in data is echoed back in the answer.
        val requestId = Gson().fromJson(java.net.URLDecoder.decode(data, "utf-8"), Map::class.java)["requestId"]
        // Field order matters: the answer is compared as a whole string.
        assertEquals(answer("7", Gson().toJson(mapOf("isSuccess" to true, "errorMsg" to "", "requestId" to requestId, "nextCmp" to ""))), webView.js)
    }

    @Test
    fun interstitialActionsShowOncePerInterval() {
        webView.bridge("show_interstitial_ad?callbackId=3")
        closeAd("穿山甲 全屏视频", "3")
        assertEquals(answer("3", "true"), webView.js)
        webView.bridge("show_interstitial_ad?callbackId=4")
        // A second interstitial within the interval is refused.
        waitFor("the refusal") { webView.js == answer("4", "false") }
        assertNull(content.findText("穿山甲 全屏视频"))
        // The refusal leaves no loading dialog behind.
        assertNull(page.supportFragmentManager.findFragmentByTag("LoadingDialog"))
        // with its own parameters the page's interstitial is not limited
        webView.bridge("show_interstitial_ad_params?callbackId=5&data=${code(AdCodeType.INTERSTITIAL_FULL)}")
        closeAd("穿山甲 全屏视频", "5")
        assertEquals(answer("5", "true"), webView.js)
    }

    @Test
    fun rewardDialogsAnswerThePageWhenClosed() {
        for ((action, button) in listOf("show_sign_reward_dialog?callbackId=8&amount=0.30" to com.fenriria.app.ad.R.id.btn_ok,
                "show_reward_dialog?callbackId=9&amount=1.50&integral=120&rewardCount=3&rewardTotalCount=10&rewardDesc=%E4%BB%8A%E6%97%A5" to com.fenriria.app.ad.R.id.open_btn)) {
            webView.bridge(action)
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = page.supportFragmentManager.fragments.filterIsInstance<BaseDialogFragment>().single()
            // The sign dialog shows its amount in tx_amount, the reward dialog in tx_red_packet.
            val amount = dialog.requireView().findViewById<TextView>(if (button == com.fenriria.app.ad.R.id.btn_ok) com.fenriria.app.ad.R.id.tx_amount else com.fenriria.app.ad.R.id.tx_red_packet)
            assertEquals(if (button == com.fenriria.app.ad.R.id.btn_ok) "0.30" else "1.50", amount.text)
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            dialog.requireView().findViewById<android.view.View>(button).performClick()
            // The callbackId sits between "callbackId=" and the next "&": "8" and "9".
            val id = action.substringAfter("callbackId=").substringBefore("&")
            waitFor("the dialog's answer") {
                // Any full-screen ad the dialog opens must be closed before the answer comes.
                if (content.findText("穿山甲 全屏视频") != null) content.closeAdPage("穿山甲 全屏视频")
                webView.js == answer(id, "true")
            }
        }
    }

    @Test
    fun h5FragmentTabAnswersItsRewardAndInterstitialAds() {
        login()
        val host = host()
        // The tab version of the page, hosted in a plain activity.
        val tab = H5Fragment("/task")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val root = host.findViewById<ViewGroup>(android.R.id.content)
        val web = tab.webView!!
        web.bridge("show_reward_ad?callbackId=11&data=${code(AdCodeType.REWARD_VIDEO)}")
        closeAd("激励视频", "11", root, web)
        assertEquals(true, web.js!!.contains("\"isSuccess\":true"))
        web.bridge("show_interstitial_ad?callbackId=12")
        closeAd("穿山甲 全屏视频", "12", root, web)
        assertEquals(answer("12", "true"), web.js)
        web.bridge("show_interstitial_ad?callbackId=13")
        waitFor("the refusal") { web.js == answer("13", "false") }
        // The tab keeps its loading dialog in its child fragment manager.
        assertNull(tab.childFragmentManager.findFragmentByTag("LoadingDialog"))
    }
}
