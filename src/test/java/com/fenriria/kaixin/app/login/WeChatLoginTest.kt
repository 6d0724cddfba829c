package com.fenriria.kaixin.app.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.kaixin.app.login.activity.BindPhoneActivity
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.waitFor
import com.fenriria.kaixin.app.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class WeChatLoginTest : LoginTestBase() {

    /**
     * Opens the login page, ticks the agreement and taps 微信授权登录; returns the page once the
     * authorization request has reached WeChat.
     */
    private fun loginWithWeChat(): LoginActivity {
        // WeChat and the app id must be in place before the page is built. The button text checked
        // next shows that WeChat login was chosen.
        installWeChat()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("微信授权登录", activity.findViewById<TextView>(R.id.btn_login).text.toString())
        activity.findViewById<View>(R.id.ll_protocol).performClick()
        // Ticks the agreement and runs the posted change before tapping login.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.btn_login).performClick()
        // The bundle sent to WeChat is parsed back into SendAuth.Req so its scope can be checked.
        val req = SendAuth.Req(requestSentToWeChat()!!)
        assertEquals("snsapi_userinfo", req.scope)
        return activity
    }

    private fun weChatAnswers(errCode: Int, code: String?, errStr: String? = null) {
        val resp = SendAuth.Resp()
        resp.errCode = errCode
        resp.code = code
        resp.errStr = errStr
        // WXEntryActivity is built from the intent the channel sent. It must finish as soon as it
        // has passed the answer on.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, answerFromWeChat(resp)).setup().get()
        assertTrue(entry.isFinishing)
    }

    @Test
    fun boundWeChatAccountLogsIn() {
        val activity = loginWithWeChat()
        // The server has an account bound to this code.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode-alice")
        waitFor("the login page to close") { activity.isFinishing }
        assertTrue(ApplicationViewModel.isLogin.value!!)
        assertEquals("Alice", ApplicationViewModel.getUserInfo.value?.nickName)
    }

    @Test
    fun refusedAuthorizationShowsTheErrorAndStays() {
        val activity = loginWithWeChat()
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null, "用户拒绝授权")
        waitFor("the message") { ShadowToast.getLatestToast() != null }
        // The toast shows errCode and errStr joined by a colon. ERR_AUTH_DENIED is -4, giving
        // "-4:" followed by the error text.
        assertEquals("-4:用户拒绝授权", ShadowToast.getTextOfLatestToast())
        // An answer without a code is refused by the server.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.btn_login).performClick()
        requestSentToWeChat()
        // An empty code, not null, reaches the server, which refuses it.
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "")
        waitFor("the message") { ShadowToast.getLatestToast() != null }
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(ApplicationViewModel.isLogin.value!!)
    }

    @Test
    fun newWeChatAccountBindsPhoneWithSmsCode() {
        val login = loginWithWeChat()
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode-newbie")
        var next: Intent? = null
        // next is assigned inside the wait lambda, so it is a var and checked with !! afterwards.
        waitFor("the bind page") { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(BindPhoneActivity::class.java.name, next!!.component?.className)
        assertEquals("wxcode-newbie", next!!.getStringExtra(BindPhoneActivity.EXTRA_WX_CODE))
        assertFalse(ApplicationViewModel.isLogin.value!!)

        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, next).setup().get()
        val sendCode = bind.findViewById<TextView>(R.id.tb_send_sms_code)
        bind.findViewById<EditText>(R.id.tv_phone_edit).setText("13900000009")
        sendCode.performClick()
        // Depending on when the first tick lands, the countdown shows 60s or 59s. Advancing the
        // clock 61 s takes it past the end, and the label resets.
        waitFor("the countdown") { sendCode.text.endsWith("s") }
        assertTrue(sendCode.text.toString().matches(Regex("(59|60)s")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals("获取验证码", sendCode.text.toString())

        // This code always differs from the one sent: "000000", or "000001" if "000000" was the
        // one sent.
        bind.findViewById<EditText>(R.id.tv_sms_code_edit).setText("000000".takeIf { it != server.lastSmsCode("13900000009") } ?: "000001")
        bind.findViewById<View>(R.id.tb_submit).performClick()
        waitFor("the message") { ShadowToast.getLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(bind.isFinishing)

        // lastSmsCode returns the code the server sent to this phone.
        bind.findViewById<EditText>(R.id.tv_sms_code_edit).setText(server.lastSmsCode("13900000009"))
        bind.findViewById<View>(R.id.tb_submit).performClick()
        waitFor("the bind page to close") { bind.isFinishing }
        assertTrue(ApplicationViewModel.isLogin.value!!)
        assertEquals("微信新朋友", ApplicationViewModel.getUserInfo.value?.nickName)
    }
}
