package com.fenriria.kaixin.app.main

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.uikit.Gallery
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.activity.ScanActivity
import com.fenriria.app.uikit.grantAsked
import com.fenriria.app.uikit.pickPhoto
import com.fenriria.kaixin.app.main.activity.MainActivity
import com.fenriria.kaixin.app.main.activity.compareVersion
import com.fenriria.kaixin.app.main.dialog.AppUpdateDialog
import com.fenriria.kaixin.app.main.dialog.CommonsShopInfoDialog
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** MainActivity (/appMain/main): the home page, its bridge, the update check and the shop links in the clipboard. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MainActivityTest {
    private lateinit var server: StubServer

    @After
    fun stop() {
        // The server is stopped only when a test started it: versionsCompareBySegments never does,
        // and reading an unset lateinit property throws.
        if (::server.isInitialized) server.stop()
    }

    private val Activity.web get() = findViewById<WebView>(R.id.web_view)

    /**
     * With null params, no "H5Params" extra is put at all; the plain screen at the end of the
     * first test depends on that.
     */
    private fun main(params: H5Params? = null) =
        openRoute("/appMain/main", MainActivity::class.java) { params?.let { withSerializable("H5Params", it) } }

    @Test
    fun homePageRefreshesPushesTheAppStateAndRotatesTheBottomBanner() {
        server = startApp()
        // This is set before the activity starts. It is turned off again only just before the
        // second screen is started.
        ApplicationViewModel.appInfo.positionConfig.isShowNavigationBottomBanner = true
        // started by its route with the H5Params the code reads: pull-to-refresh on
        val main = main(H5Params().apply { isEnableDropDownRefresh = true })
        assertEquals(server.baseUrl() + "/h5/home", shadowOf(main.web).lastLoadedUrl)

        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        assertTrue(refresh.isEnabled)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals("window.onAppRefresh()", main.web.js)
        // The refresh indicator must be switched off within one second of main-looper time.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
        assertFalse(refresh.isRefreshing)

        // login, user and wallet changes reach the page
        ApplicationViewModel.saveToken(token("13800000001", "alice123"))
        assertEquals("window.onLoginStateChange()", main.web.js)
        val user = runBlocking { NetworkDataSource.getUserInfo(true) }.data!!
        ApplicationViewModel.updateUserInfo(user.userInfo!!)
        // Login and wallet changes reach the page at once, but the user push arrives later, so
        // only this one is waited for.
        waitFor("the user push") { main.web.js == "window.onUserInfoChange()" }
        ApplicationViewModel.wallet.value = user.wallet
        assertEquals("window.onWallStatisticsChange()", main.web.js)

        // the bottom banner shows, and is replaced after its interval (30 s in the config)
        val ads = main.findViewById<FrameLayout>(R.id.ad_layout)
        waitFor("the banner") { ads.findText("穿山甲 Banner") != null }
        val first = ads.findText("穿山甲 Banner")!!
        assertEquals(View.VISIBLE, ads.visibility)
        // Moving the main looper on by the config's 30 s interval is what makes the banner rotate.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(30))
        // The check is on identity (!==): a rebuilt banner with the same text counts, and the old
        // view must not be reused.
        waitFor("the next banner") { ads.findText("穿山甲 Banner").let { it != null && it !== first } }
        assertFalse(first.isAttachedToWindow)

        // without the H5Params (or with the config's banner off) neither shows
        ApplicationViewModel.appInfo.positionConfig.isShowNavigationBottomBanner = false
        val plain = main()
        assertFalse(plain.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.ad_layout).visibility)
    }

    @Test
    fun bridgeOpensPagesSharesAndScans() {
        server = startApp()
        val wechat = recordWeChat()
        val main = main()
        val web = main.web
        // logged out, the share and the native pages lead to login
        web.bridge("navigate_to_share")
        // These two checks must run before login() below, while no token is saved.
        assertEquals("com.fenriria.kaixin.app.login.activity.LoginActivity", nextStartedClass(main))
        web.bridge("open_native_page?nativePageType=4")
        assertEquals("com.fenriria.kaixin.app.login.activity.LoginActivity", nextStartedClass(main))

        login()
        // the scan's text goes back to the page that asked
        web.bridge("qrcode_scan?callbackId=s1")
        assertEquals(ScanActivity::class.java.name, nextStartedClass(main))
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(ScanActivity.REQUEST_CODE, scan.requestCode)
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("result", "https://kx.example/i?c=1"))
        assertEquals("window.JSBridge._handleMessageFromNative({ responseId:\"s1\",responseData:\"https://kx.example/i?c\\u003d1\"})", web.js)

        // The token is handed out only to a page on the app's own server.
        web.loadUrl("https://other.example/") // a link took the page to another site: it gets no token
        web.bridge("get_auth_info?callbackId=a0")
        assertFalse(web.js!!.contains("a0"))
        web.loadUrl(server.baseUrl() + "/h5/home")
        web.bridge("get_auth_info?callbackId=a1")
        assertTrue(web.js!!.startsWith("window.JSBridge._handleMessageFromNative({ responseId:\"a1\",responseData:{"))
        assertTrue(web.js!!.contains("\"token\":\"${ApplicationViewModel.getToken()}\",\"appId\":\"1001\""))
        web.bridge("open_native_page?nativePageType=4")
        assertEquals("com.fenriria.kaixin.app.main.activity.WalletReportActivity", nextStartedClass(main))
        // The arguments are URL-encoded: %2Fgoods%2F7 becomes "/goods/7".
        web.bridge("navigate_to?path=%2Fgoods%2F7&title=%E5%95%86%E5%93%81")
        val page = nextStarted(main).getSerializableExtra("H5Params") as H5Params
        assertEquals("/goods/7" to "商品", page.url to page.title)
        // Form decoding turns '+' into a space, giving "邀请码 KX1001".
        web.bridge("copy_to_clipboard?content=%E9%82%80%E8%AF%B7%E7%A0%81+KX1001")
        assertEquals("邀请码 KX1001", clipboard().primaryClip!!.getItemAt(0).text)

        web.bridge("navigate_to_share")
        // show() commits the dialog asynchronously, so pending transactions are run before the
        // lookup by tag.
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(main.supportFragmentManager.findFragmentByTag("ShareDialog") != null)
        // scene 1 is WeChat's moments
        web.bridge("share_to_wx?type=2&scene=1&url=https%3A%2F%2Fkx.example%2Fa&title=t&description=d&thumbData=")
        waitFor("the share") { wechat.isNotEmpty() }
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, wechat.single().scene)
        assertEquals("https://kx.example/a", (wechat.single().message.mediaObject as WXWebpageObject).webpageUrl)
    }

    @Test
    fun fileInputAsksForStorageThenTakesThePickedPhoto() {
        server = startApp()
        // Registered under the "media" authority, so media-store queries made by the picker reach
        // the Gallery provider.
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = main()
        var chosen: Array<Uri>? = null
        shadowOf(main.web).webChromeClient.onShowFileChooser(main.web, ValueCallback { chosen = it }, null)
        grantAsked(main)
        pickPhoto(main)
        waitFor("the chosen file") { chosen != null }
        // The page gets a Uri from the app's own provider, not the gallery's "media" one.
        assertEquals("com.fenriria.kaixin.app.me.provider", chosen!!.single().authority)
    }

    @Test
    fun bridgeShowsAdsAndAnswersThePage() {
        server = startApp()
        login()
        val main = main()
        val content = main.window.decorView
        main.web.bridge("show_interstitial_ad?callbackId=i1")
        waitFor("the interstitial") { content.findText("穿山甲 全屏视频") != null }
        content.findText("关闭")!!.performClick()
        waitFor("the answer") { main.web.js?.contains("responseId:\"i1\",responseData:true") == true }
        // within the interval the page is answered false without an ad
        main.web.bridge("show_interstitial_ad?callbackId=i2")
        // No ad is shown here, so no close click is needed before the answer.
        waitFor("the answer") { main.web.js?.contains("responseId:\"i2\",responseData:false") == true }

        // The reward code comes from the server. Sending the same code a second time below is what
        // makes the server refuse.
        val code = runBlocking { NetworkDataSource.getMediationCodeType(AdCodeType.REWARD_VIDEO) }.data!!
        main.web.bridge("show_reward_ad?callbackId=r1&data=" + URLEncoder.encode(Gson().toJson(code), "utf-8"))
        waitFor("the reward ad") { content.findText("穿山甲 激励视频") != null }
        content.findText("关闭")!!.performClick()
        waitFor("the reward answer") { main.web.js?.contains("responseId:\"r1\"") == true }
        assertTrue(main.web.js!!.contains("\"isSuccess\":true,\"errorMsg\":\"\",\"requestId\":\"${code.requestId}\""))
        // the same code again: the server refuses the reward and the page hears so
        main.web.bridge("show_reward_ad?callbackId=r2&data=" + URLEncoder.encode(Gson().toJson(code), "utf-8"))
        waitFor("the reward ad") { content.findText("穿山甲 激励视频") != null }
        content.findText("关闭")!!.performClick()
        waitFor("the refusal") { main.web.js?.contains("responseId:\"r2\"") == true }
        assertTrue(main.web.js!!.contains("\"isSuccess\":false,\"errorMsg\":\"该广告奖励已发放\""))
    }

    private fun updateDialog(main: MainActivity): AppUpdateDialog {
        waitFor("the update dialog") { main.supportFragmentManager.findFragmentByTag("AppUpdateDialog")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("AppUpdateDialog") as AppUpdateDialog
    }

    @Test
    fun aNewerVersionIsDownloadedWithProgressAndInstalled() {
        server = startApp()
        // The byte values repeat 0..255 (256.toByte() is 0), so a shifted or truncated copy fails
        // the array check. The PUT stores them where the config's download URL points.
        val apk = ByteArray(300_000) { it.toByte() }
        (URL(server.baseUrl() + "/kaixin-oss/apk/kaixin-1.0.2.apk").openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"; doOutput = true; outputStream.use { it.write(apk) }; assertEquals(200, responseCode)
        }
        val main = main()
        val dialog = updateDialog(main).binding
        assertEquals("1.0.2" to "修复已知问题", dialog.txAppVersion.text.toString() to dialog.txContent.text.toString())
        assertEquals(View.VISIBLE, dialog.btnCancelUpdate.visibility)
        dialog.btnUpdate.performClick()
        // This is checked right after the click, before the install intent is taken.
        assertEquals(View.VISIBLE to View.GONE, dialog.llProgress.visibility to dialog.btnUpdate.visibility)
        val install = nextStarted(main)
        assertEquals(Intent.ACTION_VIEW to "application/vnd.android.package-archive", install.action to install.type)
        assertEquals("100%", dialog.tvDownloadPercent.text.toString())
        assertEquals(100, dialog.progressBar.progress)
        // The file is saved as "clq.apk" whatever the name in the download URL.
        val file = File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "clq.apk")
        assertArrayEquals(apk, file.readBytes())
        assertNull(main.supportFragmentManager.findFragmentByTag("AppUpdateDialog"))
    }

    @Test
    fun aFailedDownloadShowsTheButtonsAgain() {
        // Nothing is uploaded to the download URL here, so the download fails.
        server = startApp()
        val main = main()
        val dialog = updateDialog(main).binding
        dialog.btnUpdate.performClick()
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(dialog.llProgress, dialog.btnUpdate,
            dialog.btnCancelUpdate, dialog.tvBrowserUpdate).map { it.visibility })
    }

    @Test
    fun aForcedUpdateCannotBeCancelledAndMayGoToTheBrowser() {
        // The replace needs the config's exact text, spacing included. If it does not match,
        // nothing changes and the test runs against a normal update.
        server = startApp { it.replace("\"isStrongUpdate\": false, \"allowAppUpdate\": true", "\"isStrongUpdate\": true, \"allowAppUpdate\": false") }
        val main = main()
        val dialog = updateDialog(main).binding
        assertEquals(View.GONE to View.GONE, dialog.btnCancelUpdate.visibility to dialog.tvBrowserUpdate.visibility)
        dialog.btnUpdate.performClick()
        val browser = nextStarted(main)
        // A forced update that does not allow an in-app update opens the download URL in the
        // browser instead.
        assertEquals(Intent.ACTION_VIEW to server.baseUrl() + "/kaixin-oss/apk/kaixin-1.0.2.apk", browser.action to browser.dataString)
    }

    @Test
    fun versionsCompareBySegments() {
        assertEquals(-1, compareVersion("1.0.0", "1.0.2"))
        // Segments compare as numbers, not text (10 > 9), and a leading "v" is ignored.
        assertEquals(1, compareVersion("v1.10", "1.9"))
        // A missing segment counts as 0, so "1.2" equals "1.2.0" but is below "1.2.1".
        assertEquals(0, compareVersion("1.2.0", "1.2"))
        assertEquals(1, compareVersion("1.2.1", "1.2"))
        assertEquals(-1, compareVersion("1.2", "1.2.1"))
        // This test fixes a non-numeric segment as comparing equal here.
        assertEquals(0, compareVersion("1.x", "1.2"))
    }

    private fun clipboard() = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Test
    fun shopLinksInTheClipboardShowTheGoodsOnResume() {
        server = startApp()
        // Built directly rather than by route, so the controller can pause, resume and recreate
        // the same screen.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        fun resumeWith(text: String, shows: Boolean): CommonsShopInfoDialog? {
            // The previous dialog is dismissed first, so the tag lookup below cannot find a stale
            // one.
            main.supportFragmentManager.findFragmentByTag("ShopShareDialog")?.let { (it as CommonsShopInfoDialog).dismissAllowingStateLoss(); shadowOf(main.mainLooper).idle() }
            clipboard().setPrimaryClip(ClipData.newPlainText("", text))
            // The clipboard is read on resume, so a pause–resume pair makes the screen look again.
            controller.pause().resume()
            shadowOf(main.mainLooper).idleFor(Duration.ofMillis(500))
            // a shop link is taken out of the clipboard, any other text stays
            assertEquals(if (text.startsWith("【")) "" else text, clipboard().primaryClip!!.getItemAt(0).text.toString())
            val dialog = { main.supportFragmentManager.findFragmentByTag("ShopShareDialog") as CommonsShopInfoDialog? }
            // When no dialog is expected there is nothing to wait for. The test sleeps 500 ms of
            // real time for the network, then idles the looper so a late dialog would still
            // appear.
            if (shows) waitFor("the goods") { dialog()?.view != null } else Thread.sleep(500).also { shadowOf(main.mainLooper).idle() }
            return dialog()
        }
        val taobao = resumeWith("【淘宝】https://item.taobao.com/item.htm?id=681234567890 夏季纯棉短袖T恤男款\n", true)!!.binding
        assertEquals("夏季纯棉短袖T恤男款", taobao.txGoodsName.text.toString())
        assertEquals("59.9" to "7.18", taobao.txPrice.text.toString() to taobao.txCommission.text.toString())
        assertEquals(com.fenriria.app.resource.R.mipmap.icon_tb, shadowOf(taobao.imgPlatformLogo.drawable).createdFromResId)
        // share opens the share page with the goods and its link
        taobao.btnShare.performClick()
        val share = nextStarted(main).getSerializableExtra("H5Params") as H5Params
        assertTrue(share.url!!.startsWith("/share-earn?item="))
        // The item parameter is URL-encoded JSON. Its wordLink is the clipboard text without the
        // trailing newline.
        val item = Gson().fromJson(URLDecoder.decode(share.url!!.substringAfter("item="), "utf-8"), Map::class.java)
        assertEquals("【淘宝】https://item.taobao.com/item.htm?id=681234567890 夏季纯棉短袖T恤男款", item["wordLink"])

        val jd = resumeWith("【京东】https://item.jd.com/100012043978.html", true)!!.binding
        assertEquals(com.fenriria.app.resource.R.mipmap.icon_jd, shadowOf(jd.imgPlatformLogo.drawable).createdFromResId)
        // other texts and unknown goods show nothing
        assertNull(resumeWith("https://item.taobao.com/item.htm?id=681234567890", false))
        assertNull(resumeWith("【淘宝】https://item.taobao.com/item.htm?id=1", false))
        // turned (recreated), the screen keeps the goods and asks about the update once
        resumeWith("【京东】https://item.jd.com/100012043978.html", true)
        val turned = controller.recreate().get().supportFragmentManager
        assertEquals(jd.txGoodsName.text.toString(), (turned.findFragmentByTag("ShopShareDialog") as CommonsShopInfoDialog).binding.txGoodsName.text.toString())
        // After recreation, exactly one update dialog must exist, for "1.0.2". A second one would
        // mean the update check ran again.
        waitFor("one update dialog") { turned.fragments.filterIsInstance<AppUpdateDialog>().map { it.appVersion.versionCode } == listOf("1.0.2") }
    }
}
