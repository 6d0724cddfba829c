package com.fenriria.app.uikit

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ActivityInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.dialog.LoadingDialog
import com.fenriria.app.core.AppServiceImpl
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.OssServiceImpl
import com.fenriria.app.core.dialgo.CustomerDialog
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.router.services.IOssService
import com.fenriria.app.uikit.activity.AndroidToJs
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.bridge
import com.fenriria.kaixin.app.main.host
import com.fenriria.kaixin.app.main.js
import com.fenriria.kaixin.app.main.login
import com.fenriria.kaixin.app.main.nextStarted
import com.fenriria.kaixin.app.main.recordWeChat
import com.fenriria.kaixin.app.main.startApp
import com.fenriria.kaixin.app.main.waitFor
import com.google.zxing.BinaryBitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import java.io.File
import java.time.Duration
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView
import stub.server.StubServer

/** Plays the device's gallery: one photo in the media store (its bytes are registered with the content resolver). */
class Gallery : ContentProvider() {
    /**
     * Set by pickPhoto before the picker queries; a query that comes first throws
     * UninitializedPropertyAccessException.
     */
    companion object { lateinit var photo: File }

    override fun onCreate() = true
    override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(columns).apply {
            // 1600 x 1200 matches the bitmap pickPhoto writes, and _id 1 matches the media uri it
            // registers bytes for.
            val row = mapOf("_id" to 1L, "_data" to photo.path, "mime_type" to "image/jpeg", "width" to 1600, "height" to 1200,
                "_size" to photo.length(), "bucket_id" to 1L, "bucket_display_name" to "Camera", "_display_name" to photo.name, "count" to 1)
            // Every query gets the same single row, whatever the uri or selection. A column the
            // map lacks reads as 0, and a query with no column list throws here.
            addRow(columns!!.map { row[it] ?: 0 })
        }
    override fun getType(uri: Uri) = "image/jpeg"
    /**
     * The gallery takes no writes: nothing is inserted, deleted or updated.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** The text a QR bitmap holds. */
/** A picture as the page hands it over: a PNG data URL, URL-encoded. */
fun pngData(): String = java.io.ByteArrayOutputStream().let {
    // A blank 40 x 40 bitmap; PNG is lossless, so the quality 100 changes nothing.
    Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    // NO_WRAP keeps newlines out of the base64. URL-encoding lets the data URL ride as one query
    // value of a bridge call, so its "+", "/" and "=" become percent escapes.
    java.net.URLEncoder.encode("data:image/png;base64," + android.util.Base64.encodeToString(it.toByteArray(), android.util.Base64.NO_WRAP), "utf-8")
}

/**
 * Reads the first code zxing finds; decode throws when there is none, so a bitmap without a code
 * fails the test here.
 */
fun Bitmap.qrText(): String {
    // Row stride is the width, so the array is filled row by row with ARGB ints.
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text
}

/** The user picks the gallery's photo in the picker [from] opened. */
fun pickPhoto(from: Activity): File {
    val app = RuntimeEnvironment.getApplication()
    // the file provider keeps the folders of the first test that used it (a static); each test has its own
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    Gallery.photo = File(app.filesDir, "IMG_0001.jpg").apply {
        // Random opaque pixels (alpha forced to 0xff) hardly compress, so the JPEG stays large and
        // the "compressed is smaller" checks can't pass by accident.
        val noise = IntArray(1600 * 1200) { Random.nextInt() or (0xff shl 24) }
        outputStream().use { Bitmap.createBitmap(noise, 1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }
    // Serves the photo's bytes for media id 1, the _id Gallery reports, so the picker can read the
    // file it lists.
    shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/images/media/1")) { Gallery.photo.inputStream() }
    val intent = nextStarted(from)
    assertEquals(PictureSelectorSupporterActivity::class.java.name, intent.component!!.className)
    val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, intent).setup().get()
    val grid = picker.findViewById<RecyclerView>(com.luck.picture.lib.R.id.recycler)
    var check: View? = null
    // The grid fills only after the picker's query answers; the first cell that has a check button
    // is taken.
    waitFor("the gallery") {
        check = (0 until (grid.adapter?.itemCount ?: 0)).firstNotNullOfOrNull {
            grid.findViewHolderForAdapterPosition(it)?.itemView?.findViewById(com.luck.picture.lib.R.id.btnCheck)
        }
        check != null
    }
    check!!.performClick()
    // Completing the selection hands the photo back to [from].
    picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()
    // The original, uncompressed file, so callers can compare sizes against it.
    return Gallery.photo
}

/** The user allows, a while later, what [activity] last asked for (in the system's dialog, which is not the app's next activity). */
fun grantAsked(activity: Activity) {
    // the picker ignores an open within 600 ms of its last one: a static, left on the clock of whichever test opened it
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    // The app asks for permissions after a delay; a second of looper time lets that request
    // happen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    val asked = shadowOf(activity).lastRequestedPermission
    // Robolectric records a permission request as a started activity; it is dropped here so the
    // next nextStarted call sees the app's own activity.
    if (shadowOf(activity).peekNextStartedActivity()?.action == "android.content.pm.action.REQUEST_PERMISSIONS") shadowOf(activity).nextStartedActivity
    // Granted before the result is delivered, so checks made inside the callback already see the
    // grant.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
    // A zero-filled array is PERMISSION_GRANTED for every permission asked.
    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
}

/**
 * Native graphics so bitmaps hold real pixels: QR codes decode and JPEG sizes and dimensions are
 * real.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class H5ActivityTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Relative page paths resolve against the stub server's /h5, e.g. "/mall" becomes baseUrl +
     * "/h5/mall".
     */
    private val web get() = server.baseUrl() + "/h5"

    /**
     * Real animations and draw traversals are global switches; resetting them keeps later tests
     * from inheriting the refresh test's setting.
     */
    @After
    fun stop() {
        server.stop()
        ShadowView.setUseRealViewAnimations(false)
        ShadowView.setUseRealDrawTraversals(false)
    }

    private fun open(params: H5Params): ActivityController<H5Activity> {
        val host = host()
        H5Activity.start(host, params)
        // Built from the intent H5Activity.start issued, so the params go through the real
        // starter's extras.
        return Robolectric.buildActivity(H5Activity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    private fun page(url: String) = open(H5Params().apply { this.url = url }).get()

    private val Activity.webView get() = findViewById<WebView>(R.id.web_view)

    /** The page's request through the bridge, and what the app answered the page's JavaScript. */
    private fun Activity.call(action: String): String? {
        webView.bridge(action)
        // Runs what the bridge posted to the main thread before the last JavaScript is read.
        shadowOf(Looper.getMainLooper()).idle()
        return webView.js
    }

    /**
     * The exact script the app runs to answer a callback; data is raw JSON, not quoted.
     */
    private fun answer(id: String, data: String) = "window.JSBridge._handleMessageFromNative({ responseId:\"$id\",responseData:$data})"

    /** A finger drags the page down (the spinner's animation needs real drawing, switched on before the page opens). */
    private fun pullDown(view: View) {
        // All events share one down time so they form a single gesture.
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Int) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y.toFloat(), 0))
        touch(MotionEvent.ACTION_DOWN, 10)
        // Moves from 30 to 450 in steps of 20 (22 moves) drag 440 px below the 10 px touch-down.
        for (y in 30..450 step 20) touch(MotionEvent.ACTION_MOVE, y)
        touch(MotionEvent.ACTION_UP, 450)
        // Half a second lets the spinner's animation finish and the refresh callback reach the
        // page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** The picker ignores an open within 600 ms of the last one (on the device's clock). */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))

    @Test
    fun opensPagesWithTheirBarRefreshResumeBackAndChildResults() {
        server = startApp()
        // Must be switched on before the page opens, so the refresh layout is built with them.
        ShadowView.setUseRealViewAnimations(true)
        ShadowView.setUseRealDrawTraversals(true)
        val controller = open(H5Params().apply { url = "/mall"; title = "商城"; fullScreen = false; isEnableDropDownRefresh = true })
        val page = controller.get()
        assertEquals("$web/mall", shadowOf(page.webView).lastLoadedUrl)
        assertEquals("商城", page.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.toolbar).visibility)

        pullDown(page.findViewById(R.id.refresh_layout))
        assertEquals("window.onAppRefresh()", page.webView.js)
        controller.pause().resume()
        assertEquals("window.onResume()", page.webView.js)

        // a child page opened from this one sets its result and closes; the result reaches this page
        page.call("navigate_to?callbackId=1&path=%2Forder%3Fid%3D7&title=%E8%AE%A2%E5%8D%95&fullScreen=true")
        val started = shadowOf(page).nextStartedActivityForResult
        val child = Robolectric.buildActivity(H5Activity::class.java, started.intent).setup().get()
        assertEquals("$web/order?id=7", shadowOf(child.webView).lastLoadedUrl)
        assertEquals("订单", child.findViewById<TextView>(R.id.tv_title).text)
        assertEquals(View.GONE, child.findViewById<View>(R.id.toolbar).visibility)
        // data decodes to {"remark":"it's done"}; the "+" becomes a space.
        child.call("set_result?callbackId=2&data=%7B%22remark%22%3A%22it%27s+done%22%7D")
        child.call("navigate_close")
        assertTrue(child.isFinishing)
        shadowOf(page).receiveResult(started.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        // The result is put inside a single-quoted JavaScript string, so its quote arrives escaped
        // as \'.
        assertEquals("window.onActivityResult('{\"remark\":\"it\\'s done\"}')", page.webView.js)

        // back goes back in the page's history, then closes
        shadowOf(page.webView).setCanGoBack(true)
        // With history to go back in, the back key goes back once and leaves the page open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(page.webView).goBackInvocations)
        assertFalse(page.isFinishing)
        // The toolbar's back button closes even though the page could still go back.
        page.findViewById<View>(R.id.tb_back).performClick()
        assertTrue(page.isFinishing)

        // a deep link opens its last path segment full screen; an absolute address is kept as it is
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("kaixin://open/task"), app, H5Activity::class.java)
        val linked = Robolectric.buildActivity(H5Activity::class.java, link).setup().get()
        assertEquals("$web/task", shadowOf(linked.webView).lastLoadedUrl)
        assertEquals(View.GONE, linked.findViewById<View>(R.id.toolbar).visibility)
        assertEquals("https://www.shop.example/docs/privacy.html", shadowOf(page("https://www.shop.example/docs/privacy.html").webView).lastLoadedUrl)
    }

    @Test
    fun statusBarHeightIsHandedToThePage() {
        server = startApp()
        val page = page("/mall")
        (shadowOf(page.webView).getJavascriptInterface("AndroidJs") as AndroidToJs).getStatusBarHeight()
        shadowOf(Looper.getMainLooper()).idle()
        val res = app.resources
        val height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        // A zero height would make the check below pass on nothing.
        assertTrue(height > 0)
        assertEquals("javascript:statusBarHeight(\"$height\")", page.webView.js)
    }

    @Test
    fun bridgeOpensNativePagesAndLinks() {
        server = startApp()
        val page = page("/task")
        val tabs = mutableListOf<Int>()
        // Records each tab index the main screen is told to switch to.
        ARouter.getInstance().navigation(IAppService::class.java).setNavigationCallback { tabs += it }
        // Types 1 and 3 are left out: those are tabs, checked at the end.
        val targets = mapOf("0" to "main.activity.WalletWithdrawActivity", "2" to "main.activity.MeTeamActivity",
            "4" to "main.activity.WalletReportActivity", "5" to "main.activity.SettingActivity", "6" to "main.activity.UserInfoActivity")
        // logged out, each account page sends to login
        for (type in targets.keys) {
            page.call("open_native_page?callbackId=1&nativePageType=$type")
            assertEquals("com.fenriria.kaixin.app.login.activity.LoginActivity", nextStarted(page).component!!.className)
        }
        page.call("login?callbackId=2")
        assertEquals("com.fenriria.kaixin.app.login.activity.LoginActivity", nextStarted(page).component!!.className)

        login()
        for ((type, target) in targets) {
            page.call("open_native_page?callbackId=3&nativePageType=$type&walletType=2&appId=1001")
            val opened = nextStarted(page)
            assertEquals("com.fenriria.kaixin.app.$target", opened.component!!.className)
            // Only the wallet page is given walletType and appId.
            if (type == "0") assertEquals(listOf(2, 1001), listOf(opened.getIntExtra("walletType", 0), opened.getIntExtra("appId", 0)))
        }
        page.call("navigate_to_short_video?callbackId=3")
        assertEquals("com.fenriria.app.ad.activity.ShortVideoActivity", nextStarted(page).component!!.className)
        page.call("navigate_open_url?callbackId=4&url=https%3A%2F%2Fm.tb.cn%2Fh.5x")
        val link = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://m.tb.cn/h.5x", link.dataString)

        // the tab pages are the main screen's: it switches and this page closes
        page.call("open_native_page?callbackId=5&nativePageType=1")
        page.call("open_native_page?callbackId=6&nativePageType=3")
        // Type 1 switches to tab 2 and type 3 to tab 1.
        assertEquals(listOf(2, 1), tabs)
        assertTrue(page.isFinishing)
    }

    @Test
    fun bridgeAnswersAuthInfoAndLogsOut() {
        server = startApp()
        ApplicationViewModel.setDeviceId("device-h5-01")
        login()
        val page = page("/my")
        val token = ApplicationViewModel.getToken()
        // a link took the page to another site: it gets no token
        page.webView.loadUrl("https://other.example/")
        assertNull(page.call("get_auth_info?callbackId=6"))
        page.webView.loadUrl("$web/my")
        assertEquals(answer("7", "{\"token\":\"$token\",\"appId\":\"${app.getString(com.fenriria.app.common.R.string.app_id)}\",\"deviceId\":\"device-h5-01\"}"),
            page.call("get_auth_info?callbackId=7"))
        page.call("login_out?callbackId=8")
        assertFalse(ARouter.getInstance().navigation(IAppService::class.java).isLogin())
        assertEquals(1, shadowOf(page.webView).reloadInvocations)
        // After logout the token is answered as an empty string, not left out.
        assertTrue(page.call("get_auth_info?callbackId=9")!!.contains("\"token\":\"\""))
    }

    @Test
    fun bridgeCopiesSharesAndFindsAndLaunchesApps() {
        server = startApp()
        val page = page("/mall")
        // "+" decodes to a space: "邀请码 KX8866".
        page.call("copy_to_clipboard?callbackId=1&content=%E9%82%80%E8%AF%B7%E7%A0%81+KX8866")
        assertEquals("邀请码 KX8866", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        // an image goes to a chat with scene 0, to moments with scene 1
        val wechat = recordWeChat()
        page.call("share_to_wx?callbackId=6&type=1&scene=0&imgData=${pngData()}")
        page.call("share_to_wx?callbackId=7&type=1&scene=1&imgData=${pngData()}")
        // Shares are sent off the main thread, so both are waited for.
        waitFor("the shares") { wechat.size == 2 }
        assertEquals(listOf(SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline), wechat.map { it.scene })

        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.taobao.taobao" })
        // Without a launcher activity for the package there is nothing to start, even though it is
        // installed.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.taobao.taobao"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.taobao.taobao"; name = "com.taobao.Home" } })
        assertEquals(answer("2", "{\"isInstalled\":true}"), page.call("isAppInstalled?callbackId=2&packageName=com.taobao.taobao"))
        assertEquals(answer("3", "{\"isInstalled\":false}"), page.call("isAppInstalled?callbackId=3&packageName=com.jingdong.app.mall"))
        page.call("launcher_app?callbackId=4&packageName=com.taobao.taobao")
        val launched = shadowOf(page).nextStartedActivity
        assertEquals("com.taobao.Home", launched.component!!.className)
        assertTrue(launched.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        page.call("launcher_app?callbackId=5&packageName=com.jingdong.app.mall")
        // An app that is not installed starts nothing.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun bridgeShowsLoadingAndTheCustomerServiceCode() {
        server = startApp()
        val page = page("/my")
        val dialogs = page.supportFragmentManager
        page.call("show_loading_dialog?callbackId=1")
        assertTrue((dialogs.findFragmentByTag("LoadingDialog") as LoadingDialog).dialog!!.isShowing)
        page.call("hide_loading_dialog?callbackId=2")
        assertNull(dialogs.findFragmentByTag("LoadingDialog"))

        // The customer dialog gets its content through this service.
        assertTrue(ARouter.getInstance().navigation(IAppService::class.java) is AppServiceImpl)
        page.call("show_customer_dialog?callbackId=3")
        val customer = dialogs.findFragmentByTag("CustomerDialog") as CustomerDialog
        val code = customer.contentView.findViewById<ImageView>(com.fenriria.app.core.R.id.tv_customer_code)
        assertEquals("kaixin_kefu01", (code.drawable as BitmapDrawable).bitmap.qrText())
        // saved to the gallery: the device's media store takes the shown code
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The save's insert then gets id 1, the uri whose output stream is registered below.
        shadowOf(app.contentResolver).setNextDatabaseIdForInserts(1)
        val gallery = java.io.ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
        customer.contentView.findViewById<View>(com.fenriria.app.core.R.id.tb_save).performClick()
        waitFor("the save") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The saved bytes decode back to the same code that was shown.
        assertEquals("kaixin_kefu01", BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()).qrText())
        customer.contentView.findViewById<View>(com.fenriria.app.core.R.id.tb_close).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialogs.findFragmentByTag("CustomerDialog"))
    }

    @Test
    fun pickedPhotosAreCompressedForTheFileChooserAndUploadedAsTheAvatar() {
        server = startApp()
        // Registers Gallery as the "media" authority, the one behind MediaStore uris.
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val oss = ARouter.getInstance().navigation(IOssService::class.java)
        assertTrue(oss is OssServiceImpl)
        oss.initOss(app, ApplicationViewModel.appInfo.ossConfig!!)
        val page = page("/my")
        fun jpegSize(bytes: ByteArray) = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { it.width to it.height }

        // the page's file input: storage is asked for first; the photo comes back compressed, through the app's file provider
        var chosen: Array<Uri>? = null
        // Each picker open comes after later(), or the picker ignores it.
        later()
        shadowOf(page.webView).webChromeClient.onShowFileChooser(page.webView, ValueCallback { chosen = it }, null)
        grantAsked(page)
        val photo = pickPhoto(page)
        waitFor("the chosen file") { chosen != null }
        // The chosen file comes through the app's own file provider, not the media uri.
        assertEquals("com.fenriria.kaixin.app.me.provider", chosen!!.single().authority)
        // read, not closed: closing a provider's descriptor needs java.io opened to Robolectric
        val sent = app.contentResolver.openInputStream(chosen!!.single())!!.readBytes()
        // The 1600 x 1200 photo halves on each side to 800 x 600.
        assertEquals(800 to 600, jpegSize(sent))
        assertTrue(sent.size < photo.length())
        // the user leaves the picker without a photo: the page hears so
        var cancelled = false
        later()
        // A cancelled chooser answers the page with null.
        shadowOf(page.webView).webChromeClient.onShowFileChooser(page.webView, ValueCallback { cancelled = it == null }, null)
        Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, nextStarted(page)).setup().get()
            .findViewById<View>(com.luck.picture.lib.R.id.ps_iv_left_back).performClick()
        waitFor("the cancel") { cancelled }

        // upload_avatar: storage is asked for first; the compressed photo goes to OSS and becomes the avatar
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        later()
        login()
        page.call("upload_avatar?callbackId=11")
        grantAsked(page)
        pickPhoto(page)
        waitFor("the page's answer") { page.webView.js == answer("11", "true") }
        val avatar = runBlocking { NetworkDataSource.getUserInfo(false) }.data!!.userInfo!!.avatar!!
        // Uploaded under the stub's OSS bucket path for user 1.
        assertTrue(avatar.startsWith(server.baseUrl() + "/kaixin-oss/avatar/1/"))
        assertEquals(800 to 600, jpegSize(java.net.URL(avatar).readBytes()))
        assertEquals(avatar, ApplicationViewModel.userInfo.value!!.avatar)

        // a session the server no longer knows: the page hears false, with the server's message
        ApplicationViewModel.saveToken(com.fenriria.app.http.response.AuthTokenResponse().apply { accessToken = "expired" })
        later()
        page.call("upload_avatar?callbackId=12")
        // Storage was granted above, so no request comes before the picker.
        pickPhoto(page)
        waitFor("the page's answer") { page.webView.js == answer("12", "false") }
        // The server's message is shown as a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }
}
