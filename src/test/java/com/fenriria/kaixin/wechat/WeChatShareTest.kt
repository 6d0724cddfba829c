package com.fenriria.kaixin.wechat

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.util.Base64
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.kaixin.app.login.LoginTestBase
import com.fenriria.kaixin.wechat.entitiy.ShareInfo
import com.fenriria.kaixin.wechat.entitiy.ShareMessageType
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/**
 * Native graphics make Bitmap creation and PNG compression produce real image bytes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeChatShareTest : LoginTestBase() {

    private fun png(): ByteArray {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }

    /**
     * NO_WRAP keeps the base64 on one line, as a data URL needs.
     */
    private fun pngData() = "data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP)

    private fun sent(): SendMessageToWX.Req = SendMessageToWX.Req(requestSentToWeChat()!!)

    @Test
    fun webPagesAndImagesReachWeChatForFriendsAndMoments() {
        installWeChat()
        val service = ARouter.getInstance().navigation(IWeChatService::class.java)
        val thumb = pngData()
        // The thumbnail is passed as a data URL.
        service.shareWebPageToFriend(app, "https://h5.example/invite?code=KX1001", "开心赚", "一起来赚钱", thumb)
        var req = sent()
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("https://h5.example/invite?code=KX1001", (req.message.mediaObject as WXWebpageObject).webpageUrl)
        assertEquals("开心赚", req.message.title)
        assertEquals("一起来赚钱", req.message.description)
        assertNotNull(req.message.thumbData)
        service.shareWebPageToMoments(app, "https://h5.example/invite?code=KX1001", "开心赚", "一起来赚钱", thumb)
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent().scene)

        service.shareImageToFriend(app, pngData())
        req = sent()
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertTrue((req.message.mediaObject as WXImageObject).imageData.isNotEmpty())
        assertNotNull(req.message.thumbData)
        service.shareImageToMoments(app, pngData())
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent().scene)

        // image data that is not base64 is refused with a message
        service.shareImageToFriend(app, "data:image/png;base64,a=b=c")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("分享图片失败", ShadowToast.getTextOfLatestToast())
    }

    /** WeChat's provider that takes mini-program launches; it records the last query's arguments. */
    class WeChatProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Records the last path segment and the selection args joined by commas, or "null" when
         * there are none.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, args: Array<out String>?, o: String?): Cursor {
            launched = uri.lastPathSegment + ":" + args?.joinToString(",")
            return MatrixCursor(arrayOf("result"))
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun textAndMiniProgramMessages() {
        installWeChat()
        val utils = WechatUtils.getInstance(app)
        // the API registers the config's app id with WeChat
        val registered = shadowOf(app).broadcastIntents.single { it.action == "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER" }
        assertEquals("weixin://registerapp?appid=wx5a1b2c3d4e5f6a7b", registered.getStringExtra("_mmessage_content"))
        utils.shareToSession(ShareInfo(ShareMessageType.text, mapOf("text" to "快来看看")))
        assertEquals("快来看看", (sent().message.mediaObject as WXTextObject).text)

        // a web page without a picture goes out without a thumbnail
        utils.shareToSession(ShareInfo(ShareMessageType.webpage, mapOf("webpageUrl" to "https://h5.example/a", "title" to "开心赚", "description" to "一起来赚钱")))
        // No picture key was given, so thumbData stays null.
        assertNull(sent().message.thumbData)

        // Registered under WeChat's authority, so the mini-program launch query reaches this
        // provider.
        Robolectric.buildContentProvider(WeChatProvider::class.java).create("com.tencent.mm.sdk.comm.provider")
        utils.launchMiniProgram("gh_0a1b2c3d4e5f", "pages/index")
        // The trailing comma is an empty last argument in the query.
        assertEquals("launchWXMiniprogram:wx5a1b2c3d4e5f6a7b,gh_0a1b2c3d4e5f,pages/index,0,", launched)

        // The media type is not supported and only gets a toast.
        utils.shareToSession(ShareInfo(ShareMessageType.media, mapOf()))
        assertEquals("暂不支持该操作", ShadowToast.getTextOfLatestToast())
    }

    companion object {
        /**
         * Kept in the companion because Robolectric builds the provider, so the test cannot reach
         * the instance. It is never reset between tests.
         */
        var launched: String? = null
    }
}
