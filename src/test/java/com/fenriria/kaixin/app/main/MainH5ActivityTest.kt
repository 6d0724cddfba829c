package com.fenriria.kaixin.app.main

import android.Manifest
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.uikit.Gallery
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.grantAsked
import com.fenriria.app.uikit.pickPhoto
import com.fenriria.app.uikit.pngData
import com.fenriria.kaixin.app.main.activity.MainH5Activity
import com.fenriria.kaixin.app.main.dialog.ShareDialog
import com.king.zxing.util.CodeUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer

/** MainH5Activity started by an intent with H5Params, and the share dialog of the main screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class MainH5ActivityTest {
    private lateinit var server: StubServer

    @After
    fun stop() {
        // Stopped only when started, since server is lateinit.
        if (::server.isInitialized) server.stop()
    }

    @Test
    fun pageShowsBannersAnswersTheBridgeAndGoesBack() {
        server = startApp()
        SPUtils.getInstance().putBoolean("sp_is_agree_protocol", true)
        // With fullScreen false, the toolbar with the title is shown.
        val params = H5Params().apply { url = "/task?tab=1"; title = "任务中心"; fullScreen = false }
        val intent = Intent(RuntimeEnvironment.getApplication(), MainH5Activity::class.java).putExtra("H5Params", params)
        val page = Robolectric.buildActivity(MainH5Activity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.web_view)
        // the page with the config's H5 version as its time
        assertEquals(server.baseUrl() + "/h5/task?tab=1&time=1.0.0", shadowOf(web).lastLoadedUrl)
        assertEquals("任务中心", page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.toolbar).visibility)

        web.bridge("show_top_banner_ad")
        web.bridge("show_bottom_banner_ad")
        // Each banner call fills its own layout, and both must appear.
        for (layout in listOf(R.id.ad_top_layout, R.id.ad_bottom_layout)) {
            waitFor("the banner") { page.findViewById<FrameLayout>(layout).findText("穿山甲 Banner") != null }
        }
        login()
        web.loadUrl("https://other.example/") // a link took the page to another site: it gets no token
        web.bridge("get_auth_info?callbackId=a0")
        // This passes when nothing was evaluated as well as when the answer lacks "a0".
        assertTrue(web.js?.contains("a0") != true)
        web.loadUrl(server.baseUrl() + "/h5/task?tab=1&time=1.0.0")
        web.bridge("get_auth_info?callbackId=a1")
        assertTrue(web.js!!.contains("responseId:\"a1\",responseData:{\"token\":\"${ApplicationViewModel.getToken()}\""))
        web.bridge("open_native_page?nativePageType=5")
        assertEquals("com.fenriria.kaixin.app.main.activity.SettingActivity", nextStartedClass(page))
        web.bridge("copy_to_clipboard?content=%E9%82%80%E8%AF%B7%E7%A0%81+KX1001")
        assertEquals("邀请码 KX1001", (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        // an image goes to a chat with scene 0, to moments with scene 1
        val wechat = recordWeChat()
        web.bridge("share_to_wx?type=1&scene=0&imgData=${pngData()}")
        web.bridge("share_to_wx?type=1&scene=1&imgData=${pngData()}")
        // Shares arrive asynchronously, and both are awaited before their order is checked.
        waitFor("the shares") { wechat.size == 2 }
        assertEquals(listOf(SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline), wechat.map { it.scene })

        // the page's file input: storage is asked for first, then the picked photo goes to the page
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        var chosen: Array<Uri>? = null
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { chosen = it }, null)
        grantAsked(page)
        pickPhoto(page)
        waitFor("the chosen file") { chosen != null }

        // back walks the page's history (the page followed a link), then closes
        shadowOf(web).pushEntryToHistory(web.url)
        shadowOf(web).pushEntryToHistory(server.baseUrl() + "/h5/task/detail")
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(server.baseUrl() + "/h5/task?tab=1&time=1.0.0", web.url)
        assertTrue(!page.isFinishing)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(page.isFinishing)
    }

    @Test
    fun shareDialogShowsThePosterAndSharesCopiesAndSaves() {
        server = startApp()
        login()
        val wechat = recordWeChat()
        // no storage permission: saving to the gallery needs none on Android 10 and later
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val host = host()
        ShareDialog().show(host.supportFragmentManager, "ShareDialog")
        // "Alice" appears only once the logged-in user's info has reached the poster.
        waitFor("the poster") { host.supportFragmentManager.findFragmentByTag("ShareDialog")?.view?.findText("Alice") != null }
        val dialog = host.supportFragmentManager.findFragmentByTag("ShareDialog") as ShareDialog
        // the poster's code is the user's share link
        val shareUrl = ApplicationViewModel.userInfo.value!!.shareUrl
        val code = dialog.requireView().findViewById<ImageView>(R.id.img_code_view).drawable as BitmapDrawable
        // The QR code is decoded from the rendered bitmap, so the image itself must encode the
        // share URL.
        assertEquals(shareUrl, CodeUtils.parseQRCode(code.bitmap))

        dialog.binding.btnShareWx.performClick()
        waitFor("the share to a friend") { wechat.size == 1 }
        dialog.binding.btnShareWxMoments.performClick()
        waitFor("the share to moments") { wechat.size == 2 }
        assertEquals(listOf(SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline), wechat.map { it.scene })
        assertTrue(wechat.all { it.message.mediaObject is WXImageObject })

        dialog.binding.btnCopyLink.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(shareUrl, clipboard.primaryClip!!.getItemAt(0).text)
        // saved to the gallery: the device's media store takes the poster
        val gallery = ByteArrayOutputStream()
        val media = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        // The next insert gets id 1, so the stream registered below receives the bytes the save
        // writes.
        media.setNextDatabaseIdForInserts(1)
        media.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
        dialog.binding.btnSaveImg.performClick()
        // The test waits for any toast and then compares the text, so a failure message shows as a
        // mismatch rather than a timeout.
        waitFor("the save") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertEquals("Pictures/幸福生活园", media.insertStatements.single().contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertTrue(gallery.size() > 0)
    }
}
