/*
 * Implements IWeChatService, exposed through ARouter at "/moduleWechat/wechat", by handing login
 * and share calls to the WechatUtils singleton obtained with the caller's context. Login first
 * sets up a WeChatAuthBroadcastReceiver, kept in the companion object, and then sends the auth
 * request, turning the receiver's result into the caller's callback. Image and webpage shares wrap
 * their arguments in a ShareInfo map whose keys WechatUtils reads back as fields, and pick session
 * or timeline by method.
 */
package com.fenriria.kaixin.wechat

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.kaixin.wechat.entitiy.ShareInfo
import com.fenriria.kaixin.wechat.entitiy.ShareMessageType
import com.fenriria.kaixin.wechat.receivers.WeChatAuthBroadcastReceiver

@Route(path = "/moduleWechat/wechat")
class WeChatServiceImpl : IWeChatService {
    override fun init(context: Context) {
    }




    /**
     * The receiver is registered on BaseApp.context, not the passed context. Any earlier receiver
     * is unregistered first, so repeated logins leave only one live callback. The new receiver is
     * stored in authReceiver so the next login can remove it, and it exists before the auth
     * request is sent.
     */
    override fun login(context: Context, authCallback: IWeChatService.WeChatAuthCallback) {
        // 注销已有广播接收者
        authReceiver?.unregisterReceiver(BaseApp.context)

        // 创建广播接收者并设置回调
        authReceiver = WeChatAuthBroadcastReceiver.Builder.setCallback(BaseApp.context) {

            if (it.success) {
                authCallback.onSuccess(it.code)
            } else {
                // Failures become one string of code and message; for example, code -2 with
                // errorMsg "cancel" gives "-2:cancel".
                authCallback.onError("${it.code}:${it.errorMsg}")
            }
        }

        // 发送微信授权请求
        WechatUtils.getInstance(context).sendAuthRequest()
    }

    override fun shareImageToFriend(context: Context, imagePath: String) {
        WechatUtils.getInstance(context).shareToSession(
            ShareInfo(
                ShareMessageType.image,
                mapOf("imagePath" to imagePath)
            )
        )
    }

    override fun shareImageToMoments(context: Context, imagePath: String) {
        WechatUtils.getInstance(context).shareToTimeline(
            ShareInfo(
                ShareMessageType.image,
                mapOf("imagePath" to imagePath)
            )
        )
    }

    override fun shareWebPageToMoments(
        context: Context,
        url: String,
        title: String,
        description: String,
        thumbData: String
    ) {
        WechatUtils.getInstance(context).shareToTimeline(
            ShareInfo(
                ShareMessageType.webpage,
                mapOf(
                    "webpageUrl" to url,
                    "title" to title,
                    "description" to description,
                    "thumbData" to thumbData
                )
            )
        )
    }

    override fun shareWebPageToFriend(
        context: Context,
        url: String,
        title: String,
        description: String,
        thumbData: String
    ) {
        WechatUtils.getInstance(context).shareToSession(
            ShareInfo(
                ShareMessageType.webpage,
                mapOf(
                    "webpageUrl" to url,
                    "title" to title,
                    "description" to description,
                    "thumbData" to thumbData
                )
            )
        )
    }
    /**
     * Being static, authReceiver is reachable from any service instance, so the next login can
     * unregister it.
     */
    companion object{
        @JvmStatic
        var authReceiver: WeChatAuthBroadcastReceiver? = null

    }

}
