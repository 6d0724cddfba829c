package com.fenriria.kaixin.app.main.fragment

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.dialgo.CustomerDialog
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.uikit.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.fragment.H5Fragment
import com.fenriria.kaixin.app.main.bridge
import com.fenriria.kaixin.app.main.dialog.ShareDialog
import com.fenriria.kaixin.app.main.host
import com.fenriria.kaixin.app.main.mainTab
import com.fenriria.kaixin.app.main.js
import com.fenriria.kaixin.app.main.login
import com.fenriria.kaixin.app.main.nextStarted
import com.fenriria.kaixin.app.main.startApp
import com.fenriria.kaixin.app.main.token
import com.fenriria.kaixin.app.main.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

/** The H5 tabs, hosted in the main screen at their place in the config's navigation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class H5TabsTest {
    private lateinit var server: StubServer

    @After
    fun stop() = server.stop()

    /**
     * mainTab places the tab at its config index, and the WebView is read from the tab's own view.
     */
    private fun show(index: Int): Triple<FragmentActivity, Fragment, WebView> {
        val (host, tab) = mainTab(index)
        return Triple(host, tab, tab.requireView().findViewById(R.id.web_view))
    }

    /**
     * Idling lets the reply the bridge posts be evaluated. It returns the last JavaScript handed
     * over, which may be an older one if the action answered nothing.
     */
    private fun WebView.call(action: String): String? {
        bridge(action)
        shadowOf(Looper.getMainLooper()).idle()
        return js
    }

    @Test
    fun homeAndTaskTabsLoadTheirVersionedPageAndReloadOnLoginChange() {
        server = startApp()
        for ((index, path) in listOf(0 to "/home", 2 to "/task")) {
            val (_, _, web) = show(index)
            // With h5Version 12 the home page is baseUrl + "/h5/home?time=12".
            val page = server.baseUrl() + "/h5$path?time=" + ApplicationViewModel.appInfo.h5Version
            assertEquals(page, shadowOf(web).lastLoadedUrl)
            assertEquals("window.onResume()", web.js)
            // A login change reloads the tab's own page, not the link it was last taken to.
            web.loadUrl(server.baseUrl() + "/h5/goods/7") // the user followed a link inside the page
            login()
            assertEquals(page, shadowOf(web).lastLoadedUrl)
            // Logging out before the next tab makes its login a change again.
            ApplicationViewModel.logout()
        }
    }

    @Test
    fun tabsAnswerTheSameBridge() {
        server = startApp()
        login()
        val (host, tab, web) = show(0)
        // Another host gets auth info without the token. Only the server's own pages receive it.
        web.loadUrl("https://other.example/") // a link took the tab to another site: it gets no token
        assertFalse(web.call("get_auth_info?callbackId=0")!!.contains("token"))
        web.loadUrl(server.baseUrl() + "/h5/home")
        assertTrue(web.call("get_auth_info?callbackId=1")!!.contains("\"token\":\"${ApplicationViewModel.getToken()}\""))
        // The path and title arrive percent-encoded, and fullScreen defaults to false.
        web.call("navigate_to?callbackId=2&path=%2Fgoods%2F7&title=%E5%95%86%E5%93%81")
        val params = nextStarted(host).getSerializableExtra(H5Activity.EXTRA_H5_PARAMS) as H5Params
        assertEquals(listOf("/goods/7", "商品", false), listOf(params.url, params.title, params.fullScreen))
        web.call("show_customer_dialog?callbackId=3")
        assertTrue(tab.childFragmentManager.findFragmentByTag("CustomerDialog") is CustomerDialog)
        val tabs = mutableListOf<Int>()
        // nativePageType 3 reaches the app service's navigation callback as tab index 1.
        ARouter.getInstance().navigation(IAppService::class.java).setNavigationCallback { tabs += it }
        web.call("open_native_page?callbackId=4&nativePageType=3")
        assertEquals(listOf(1), tabs)
        // The + decodes as a space: "邀请码 KX1001".
        web.call("copy_to_clipboard?callbackId=7&content=%E9%82%80%E8%AF%B7%E7%A0%81+KX1001")
        assertEquals("邀请码 KX1001", (host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        web.call("login_out?callbackId=5")
        assertEquals(false, ApplicationViewModel.loginStatus.value)
        // a link without its address, or one that no app opens, leaves the tab as it is
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        web.call("navigate_open_url?callbackId=8")
        web.call("navigate_open_url?callbackId=9&url=nosuchapp%3A%2F%2Fopen")
        // No query, so bridge adds no callbackId. The action finishes the host.
        web.call("navigate_close")
        assertTrue(host.isFinishing)
    }

    @Test
    fun aPageReplacedAndBroughtBackLoadsInItsNewView() {
        server = startApp()
        val host = host()
        val tab = H5Fragment("/home")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Replacing with a back-stack entry destroys the tab's view. Popping it builds a new
        // WebView, which must load the page again.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        host.supportFragmentManager.executePendingTransactions()
        host.supportFragmentManager.popBackStackImmediate()
        val web = tab.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals(server.baseUrl() + "/h5/home?time=" + ApplicationViewModel.appInfo.h5Version, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun meTabTellsThePageOfAccountChangesAndShares() {
        // Turning the native /me entry into H5 /my makes tab 3 a MeH5Fragment.
        server = startApp { it.replace("\"/me\", \"linkType\": \"Native\"", "\"/my\", \"linkType\": \"H5\"") }
        val (host, tab, web) = show(3)
        assertTrue(tab is MeH5Fragment)
        assertEquals(server.baseUrl() + "/h5/my?time=" + ApplicationViewModel.appInfo.h5Version, shadowOf(web).lastLoadedUrl)
        // Logged out, sharing leads to login first.
        web.call("navigate_to_share?callbackId=1")
        assertEquals("com.fenriria.kaixin.app.login.activity.LoginActivity", nextStarted(host).component!!.className)

        // Saving the token alone tells the page the login state changed. login() then ends on the
        // wallet update.
        ApplicationViewModel.saveToken(token("13800000001", "alice123"))
        assertEquals("window.onLoginStateChange()", web.js)
        login()
        assertEquals("window.onWallStatisticsChange()", web.js)
        // The user-info notice is posted, so the looper is idled before it is read.
        ApplicationViewModel.updateUserInfo(ApplicationViewModel.userInfo.value!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.onUserInfoChange()", web.js)

        web.call("navigate_to_share?callbackId=2")
        // The share dialog appears only after an async step, so it is awaited.
        waitFor("the share dialog") { tab.childFragmentManager.findFragmentByTag("ShareDialog") is ShareDialog }
    }
}
