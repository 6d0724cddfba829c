/*
 * Wraps the WeChat Open SDK IWXAPI in a lazily created singleton that sends auth, mini-program
 * launch and share requests. Public share calls pass a ShareInfo and a scene to share. That method
 * turns the untyped data map into a typed message through a Gson round trip, then dispatches by
 * type to a builder that fills a WXMediaMessage and a SendMessageToWX.Req. For webpage and
 * mini-program shares, the thumbnail is decoded and compressed on a new thread, and the request is
 * posted back to the main looper. Each send does nothing when api is null, except the image share,
 * which shows a toast.
 */
package com.fenriria.kaixin.wechat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.dj.xny.common.utils.BitmapUtils
import com.dj.xny.common.utils.ToastUtils
import com.google.gson.Gson
import com.fenriria.kaixin.wechat.entitiy.ImageMessage
import com.fenriria.kaixin.wechat.entitiy.MediaMessage
import com.fenriria.kaixin.wechat.entitiy.MiniProgramMessage
import com.fenriria.kaixin.wechat.entitiy.ProductMessage
import com.fenriria.kaixin.wechat.entitiy.ShareInfo
import com.fenriria.kaixin.wechat.entitiy.ShareMessageType
import com.fenriria.kaixin.wechat.entitiy.TextMessage
import com.fenriria.kaixin.wechat.entitiy.WebpageMessage
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@SuppressLint("StaticFieldLeak")
class WechatUtils(private val context: Context) {


    private var shareInfo: ShareInfo? = null


    /**
     * Stays null until initApi runs from getInstance; every sender reads it through a safe call.
     */
    private var api: IWXAPI? = null



    /**
     * Info.data is serialized to JSON and parsed as the message class, so each map key lands in
     * the field of the same name. Caller keys such as "imagePath" or "webpageUrl" must therefore
     * match those fields, and Gson ignores keys that match none.
     */
    private fun share(info: ShareInfo, scene: Int) {
        val gson = Gson()
        when (info.type) {
            ShareMessageType.text -> {
                val item = gson.fromJson(
                    gson.toJson(info.data),
                    TextMessage::class.java
                )
                shareText(item.text, scene)
            }
            ShareMessageType.image -> {
                val item = gson.fromJson(
                    gson.toJson(info.data),
                    ImageMessage::class.java
                )
                shareImage(item, scene)
            }
            ShareMessageType.product -> {

                val item = gson.fromJson(
                    gson.toJson(info.data),
                    ProductMessage::class.java
                )


                val mediaMessage = MediaMessage(
                    item.title,
                    "我发现了一个不错的商品,赶快来看看吧",
                    item.thumbData
                )

            }

            ShareMessageType.webpage -> {
                val item = gson.fromJson(
                    gson.toJson(info.data),
                    WebpageMessage::class.java
                )
                shareWebpage(item, scene)
            }

            else -> {
                // Types with no branch here send nothing and only show this toast.
                Toast.makeText(this.context, "暂不支持该操作", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun shareImage(item: ImageMessage, scene: Int) {
        val imageData = BitmapUtils.decodeFromDataString(item.imagePath)
        // A failed decode ends the share with a toast before any request is built.
        if (imageData == null) {
            ToastUtils.showShort("分享图片失败")
            return
        }

        val imgObj = WXImageObject(imageData)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj

        // The thumbnail is forced to exactly THUMB_SIZE square with filtering, so a 600×300 image
        // becomes 150×150 and is stretched.
        val thumbBmp = Bitmap.createScaledBitmap(
            imageData,
            THUMB_SIZE,
            THUMB_SIZE,
            true
        )
        // The recycle has to come after createScaledBitmap, which reads imageData's pixels.
        imageData.recycle()
        msg.thumbData = BitmapUtils.compressToPngBytes(thumbBmp, true)

        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction("imgshareappdata")
            message = msg
            this.scene = scene
        }
        // Without an initialized API the share also counts as failed
        api?.sendReq(req) ?: Toast.makeText(this.context, "分享图片失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * The message's appId goes into the object's userName. The thumbnail is not set here but added
     * on the worker thread in sendMiniProgram.
     */
    private fun shareMiniProgram(miniProgramMessage: MiniProgramMessage) {
        val miniProgramObj = WXMiniProgramObject().apply {
            webpageUrl = miniProgramMessage.webpageUrl
            miniprogramType = miniProgramMessage.miniprogramType
            userName = miniProgramMessage.appId
            path = miniProgramMessage.path
        }

        val msg = WXMediaMessage(miniProgramObj).apply {
            title = miniProgramMessage.media.title
            description = miniProgramMessage.media.description
        }

        // Inside the Thread lambda, this still refers to the WechatUtils instance, which is passed
        // along so the worker can build the transaction and reach api.
        Thread {
            run {
                sendMiniProgram(miniProgramMessage, this, msg)
            }
        }.start()

    }

    private fun shareText(text: String, scene: Int) {
        val textObj = WXTextObject().apply { this.text = text }
        val msg = WXMediaMessage().apply {
            mediaObject = textObj
            description = text
        }

        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction("text")
            message = msg
            this.scene = scene
        }
        api?.sendReq(req)
    }

    fun shareToSession(shareInfo: ShareInfo) {
        share(shareInfo, SCENE_SESSION)
    }

    fun shareToTimeline(shareInfo: ShareInfo) {
        share(shareInfo, SCENE_TIMELINE)
    }

    private fun shareWebpage(item: WebpageMessage, scene: Int) {
        val webObj = WXWebpageObject().apply { webpageUrl = item.webpageUrl }
        val msg = WXMediaMessage(webObj).apply {
            title = item.title
            description = item.description
        }

        // Decoding and compressing the thumbnail run on this worker thread rather than on the
        // caller's thread.
        Thread {
            run {
                sendWebpage(item, this, msg, scene)
            }
        }.start()

    }

    companion object {
        const val SCENE_SESSION: Int = 0

        const val SCOPE = "snsapi_userinfo"
        const val SCENE_TIMELINE: Int = 1
        const val PLATFORM = "android"
        /**
         * Used as both width and height of image-share thumbnails.
         */
        private const val THUMB_SIZE: Int = 150

        /**
         * Holds the Context of the first getInstance call for the life of the process; the
         * StaticFieldLeak suppression on the class applies to this.
         */
        private var instance: WechatUtils? = null

        /**
         * Read only inside initApi, so changing it after the first getInstance does not
         * re-register the existing api.
         */
        @JvmStatic
        var appId: String = "YOUR_WECHAT_APP_ID"

        @JvmStatic
        fun getInstance(context: Context): WechatUtils {
            // Only the first call creates and initializes the instance. Later calls return that
            // instance and ignore their context argument.
            if (instance == null) {
                instance = WechatUtils(context)
                instance?.initApi(context)
            }
            return instance!!
        }

        interface OnMiniProgramHandler {
            fun onMessage(msg: String)
        }
    }
    /**
     * Gives a time-based transaction id; for example, "text" at millis 12345 gives "text12345",
     * and a null type gives just "12345".
     */
    fun buildTransaction(type: String?): String {
        return type?.let { "$it${System.currentTimeMillis()}" }
            ?: System.currentTimeMillis().toString()
    }

    fun getApi(): IWXAPI? {
        return api
    }

    private fun initApi(context: Context) {
        // If an API already exists it is registered with appId. Otherwise it is created with
        // signature checking on and then registered.
        api?.registerApp(appId)?:let{
            api = WXAPIFactory.createWXAPI(context, appId, true)
            api?.registerApp(appId)
        }
    }

    /**
     * The mini-program type is fixed to release, so appId and path always target the released
     * version.
     */
    fun launchMiniProgram(appId: String, path: String) {
        val req = WXLaunchMiniProgram.Req().apply {
            userName = appId
            this.path = path
            miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        }
        api?.sendReq(req)
    }

    /**
     * Asks for the SCOPE authorization and carries PLATFORM as state. The reply does not come back
     * through this method.
     */
    fun sendAuthRequest() {
        val req = SendAuth.Req().apply {
            scope = SCOPE
            state = PLATFORM
        }
        api?.sendReq(req)
    }

    private fun sendMiniProgram(
        miniProgramMessage: MiniProgramMessage,
        wechatUtils: WechatUtils,
        msg: WXMediaMessage
    ) {
        // String interpolation turns a null thumbData into the text "null", so decoding gets a
        // non-null argument. If decoding fails, msg keeps no thumbnail and is still sent.
        val imageData = BitmapUtils.decodeFromDataString("${miniProgramMessage.media.thumbData}")
        imageData?.let {
            // The image is shrunk to at most 60 KB; one already small enough (null from
            // shrinkToMaxSize) is used as it is.
            val thumbBitmap = BitmapUtils.shrinkToMaxSize(it, 60.0) ?: it
            msg.thumbData = thumbBitmap?.let {
                BitmapUtils.compressToPngBytes(it, false)
            }
        }

        val req = SendMessageToWX.Req().apply {
            transaction = wechatUtils.buildTransaction("miniProgram")
            message = msg
            // Mini-program shares always go to the session scene, because shareMiniProgram takes
            // no scene.
            scene = SCENE_SESSION
        }

        // The request is built on the worker thread and posted to the main looper, so sendReq runs
        // on the main thread. The worker ends right after posting.
        Handler(Looper.getMainLooper()).post {
            wechatUtils.getApi()?.sendReq(req)
        }
    }


    private fun sendWebpage(
        item: WebpageMessage,
        wechatUtils: WechatUtils,
        msg: WXMediaMessage,
        scene: Int
    ) {
        // The thumbnail follows the same path as in sendMiniProgram: a failed decode leaves msg
        // without a thumbnail but still sends it.
        val imageData = BitmapUtils.decodeFromDataString("${item.thumbData}")
        imageData?.let {
            val thumbBitmap = BitmapUtils.shrinkToMaxSize(it, 60.0) ?: it

            msg.thumbData = thumbBitmap?.let { bitmap ->
                BitmapUtils.compressToPngBytes(
                    bitmap, false
                )
            }
        }


        val req = SendMessageToWX.Req().apply {
            transaction = buildTransaction("webpage")
            message = msg
            this.scene = scene
        }

        Handler(Looper.getMainLooper()).post {
            wechatUtils.getApi()?.sendReq(req)
        }
    }
}
