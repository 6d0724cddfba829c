package com.fenriria.kaixin.app.activity

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.response.AuthTokenResponse
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.kaixin.app.R
import com.fenriria.kaixin.app.main.token
import com.fenriria.kaixin.app.main.waitFor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private lateinit var server: StubServer

    /**
     * Each test gets a new server on a free port, and the API address is pointed at it again.
     */
    @Before
    fun startServer() {
        server = StubServer.start(0)
        BaseApp.setBaseApiUrl(server.baseUrl())
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Reads a view from the most recently shown dialog. This fails if no dialog has been shown.
     */
    private fun consentButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun firstLaunchAsksForConsentAndDisagreeCloses() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("欢迎使用开心", consentButton(R.id.tv_title).text.toString())
        assertTrue(consentButton(R.id.tv_content).text.contains("《隐私政策》"))
        // 《用户协议》 opens its page
        val content = consentButton(R.id.tv_content)
        (content.text as Spanned).getSpans(0, content.text.length, ClickableSpan::class.java)[0].onClick(content)
        // The first clickable span is the user agreement link. The page it starts carries its
        // address in H5Params under the "H5Params" extra.
        assertEquals("https://www.shop.example/docs/user_protocol.html",
            (shadowOf(activity).nextStartedActivity.getSerializableExtra("H5Params") as H5Params).url)
        consentButton(R.id.tv_disagree).performClick()
        assertTrue(activity.isFinishing)
        // Disagreeing must not store consent. Because the default is false, a missing key passes
        // as well.
        assertEquals(false, SPUtils.getInstance().getBoolean("sp_is_agree_protocol", false))
    }

    @Test
    fun agreeLoadsTheConfigAndOpensTheMallPage() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        consentButton(R.id.tv_agree).performClick()
        assertTrue(SPUtils.getInstance().getBoolean("sp_is_agree_protocol", false))
        val shadow = shadowOf(activity)
        // The config loads asynchronously. peek leaves the queued start in place for
        // nextStartedActivity on the next line.
        waitFor("the mall page") { shadow.peekNextStartedActivity() != null }
        assertEquals(H5Activity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // The app id comes from the server's config and is also saved under "appInfo" for later
        // starts.
        assertEquals("wx5a1b2c3d4e5f6a7b", ApplicationViewModel.appInfo.wxAppId)
        assertTrue(SPUtils.getInstance().getString("appInfo", "")!!.contains("wx5a1b2c3d4e5f6a7b"))
    }

    @Test
    fun consentedStartGoesStraightToTheMallPage() {
        // Consent stored beforehand means no dialog is shown and the config is requested at once.
        SPUtils.getInstance().putBoolean("sp_is_agree_protocol", true)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(null, ShadowDialog.getLatestDialog())
        waitFor("the mall page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(H5Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withTheServerDownTheConfigIsAskedAgainWithoutHoldingTheMainThread() {
        SPUtils.getInstance().putBoolean("sp_is_agree_protocol", true)
        // The port is kept so the restarted server answers at the address the app already uses.
        val port = server.port()
        server.stop()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // For 1.5 s the looper is advanced in 20 ms steps. Each step must return within 500 ms, so
        // a retry that blocks the main thread fails here. The real sleep gives background retries
        // time to run.
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) {
            val start = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            assertTrue("the main thread was held", System.currentTimeMillis() - start < 500)
            Thread.sleep(20)
        }
        // The app's retries must reach the server on the same port and then go on to the mall
        // page.
        server = StubServer.start(port)
        waitFor("the mall page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(H5Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefusedUserRefreshLogsOutAndStillOpensTheMallPage() {
        SPUtils.getInstance().putBoolean("sp_is_agree_protocol", true)
        // The server does not accept this token. The refresh is refused, the user is logged out,
        // and the start still reaches the mall page.
        ApplicationViewModel.saveToken(AuthTokenResponse().also { it.accessToken = "stale-token" })
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the mall page") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(H5Activity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(false, ApplicationViewModel.loginStatus.value)
    }

    @Test
    fun aDeviceBoundToAnotherUserStopsBeforeTheMallPage() {
        SPUtils.getInstance().putBoolean("sp_is_agree_protocol", true)
        ApplicationViewModel.saveToken(token("13800000001", "alice123"))
        // The first launch binds this device id to the first user. nextStartedActivity consumes
        // that start so it does not count later.
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the mall page") { shadowOf(first).nextStartedActivity != null }
        ApplicationViewModel.saveToken(token("13800000003", "carol123"))
        // A second user on the same device gets the refusal toast and no page is started.
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("该设备已绑定其他账号", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }
}
