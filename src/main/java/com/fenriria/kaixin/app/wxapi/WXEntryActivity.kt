package com.fenriria.kaixin.app.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.fenriria.kaixin.wechat.WechatUtils
import com.fenriria.kaixin.wechat.receivers.WeChatAuthBroadcastReceiver
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * The page WeChat answers to (`<package>.wxapi.WXEntryActivity`, as the OpenSDK requires): the SDK
 * reads WeChat's response from the intent, an authorization result is broadcast to
 * WeChatAuthBroadcastReceiver, and the page closes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishing right after handleIntent keeps this page from ever showing. When getApi()
        // returns null the intent is ignored, but the page still closes.
        WechatUtils.getInstance(this).getApi()?.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that getIntent returns this newer intent rather than the one that started the
        // page.
        setIntent(intent)
        WechatUtils.getInstance(this).getApi()?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // Only authorization responses are forwarded, and every other response type is dropped. On
        // failure the code carries the error number as text.
        if (resp is SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WeChatAuthBroadcastReceiver.sendAuthResult(this, true, resp.code ?: "", null)
            } else {
                WeChatAuthBroadcastReceiver.sendAuthResult(this, false, resp.errCode.toString(), resp.errStr)
            }
        }
    }
}
