package com.fenriria.kaixin.app.login

import android.app.AlertDialog
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.login.dialgo.UserProtocolDialog
import com.fenriria.kaixin.app.main.waitFor
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class LoginActivityTest : LoginTestBase() {

    private fun LoginActivity.view(id: Int) = findViewById<View>(id)

    /**
     * Toasts are cleared first so a toast from an earlier tap cannot end the wait. The default
     * wait ends on any toast or on the page finishing. The result is the latest toast text, or
     * null if the page closed without one.
     */
    private fun LoginActivity.tapLogin(until: () -> Boolean = { ShadowToast.getLatestToast() != null || isFinishing }): String? {
        ShadowToast.reset()
        view(R.id.btn_login).performClick()
        waitFor("the answer to login", until)
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * The agreement prompt is a fragment found by its tag, so this is null while it is not shown.
     */
    private fun LoginActivity.protocolDialog() =
        supportFragmentManager.findFragmentByTag("UserProtocolDialog") as UserProtocolDialog?

    @Test
    fun passwordLoginSavesTokenLoadsUserAndCloses() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // With an empty config, there is no login-mode switch and the button offers password
        // login.
        assertEquals(View.GONE, activity.view(R.id.btn_login_mode).visibility)
        assertEquals("立即登录", (activity.view(R.id.btn_login) as TextView).text.toString())
        // Ticks the agreement. idle() runs the posted state change before the fields are filled
        // in.
        activity.view(R.id.ll_protocol).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.view(R.id.ed_phone_input) as TextInputEditText).setText("13800000001")
        (activity.view(R.id.ed_pwd_input) as TextInputEditText).setText("alice123")
        // These credentials are known to the server. The tap waits until the page finishes.
        activity.tapLogin()
        assertTrue(activity.isFinishing)
        assertTrue(ApplicationViewModel.isLogin.value!!)
        assertTrue(ApplicationViewModel.getToken().isNotEmpty())
        assertEquals("Alice", ApplicationViewModel.getUserInfo.value?.nickName)
    }

    @Test
    fun loginAsksForAgreementAndFieldsAndShowsServerRefusal() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        var activity = controller.get()
        // No agreement: the protocol dialog asks; cancel leaves it unticked, OK ticks it.
        activity.tapLogin { activity.protocolDialog() != null }
        activity.protocolDialog()!!.requireView().findViewById<View>(R.id.tb_cancel).performClick()
        waitFor("the dialog to close") { activity.protocolDialog() == null }
        activity.tapLogin { activity.protocolDialog() != null }
        activity.protocolDialog()!!.requireView().findViewById<View>(R.id.tb_ok).performClick()
        waitFor("the dialog to close") { activity.protocolDialog() == null }
        // Once the agreement is ticked, the prompt no longer appears and the field checks run:
        // phone first, then password.
        assertEquals("请输入手机号码", activity.tapLogin())
        assertNull(activity.protocolDialog())
        (activity.view(R.id.ed_phone_input) as TextInputEditText).setText("13800000001")
        assertEquals("请输入密码", activity.tapLogin())
        (activity.view(R.id.ed_pwd_input) as TextInputEditText).setText("wrong-password")
        // The server's refusal text is shown as a toast. No login state or token is stored.
        assertEquals("密码错误", activity.tapLogin())
        assertFalse(activity.isFinishing)
        assertFalse(ApplicationViewModel.isLogin.value!!)
        assertEquals("", ApplicationViewModel.getToken())
        // turned (recreated) while it asks: one dialog asks again, and cancel closes it
        activity.view(R.id.ll_protocol).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click above unticked the agreement again, so this tap brings the prompt back.
        activity.tapLogin { activity.protocolDialog() != null }
        // recreate() rebuilds the activity and the fragment manager restores the prompt. The new
        // instance must hold exactly one prompt, not a restored one plus a new one.
        activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is UserProtocolDialog })
        activity.protocolDialog()!!.requireView().findViewById<View>(R.id.tb_cancel).performClick()
        waitFor("the dialog to close") { activity.protocolDialog() == null }
    }

    @Test
    fun protocolLinksOpenTheirPages() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val text = activity.view(R.id.tx_protocol) as TextView
        val spans = (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)
        // The spans are listed in text order: user agreement, then privacy policy.
        assertEquals(listOf("《用户协议》", "《隐私政策》"), spans.map {
            text.text.subSequence((text.text as Spanned).getSpanStart(it), (text.text as Spanned).getSpanEnd(it)).toString()
        })
        // Each click starts H5Activity. nextStartedActivity removes that start from the queue, so
        // each pass sees its own intent.
        val urls = spans.map {
            it.onClick(text)
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(H5Activity::class.java.name, started.component?.className)
            (started.getSerializableExtra(H5Activity.EXTRA_H5_PARAMS) as H5Params).url
        }
        assertEquals(listOf(LoginActivity.USER_PROTOCOL_URL, LoginActivity.PRIVACY_PROTOCOL_URL), urls)
    }

    @Test
    fun debugBuildsSwitchApiAndWebAddresses() {
        // The application starts here without FLAG_DEBUGGABLE, so both address switchers are
        // hidden.
        val release = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(View.GONE, release.view(R.id.tv_change_url).visibility)
        assertEquals(View.GONE, release.view(R.id.tv_change_web_url).visibility)

        // The flag only affects activities built after it is set. The first page keeps its hidden
        // switchers.
        app.applicationInfo.flags = app.applicationInfo.flags or FLAG_DEBUGGABLE
        val debug = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, debug.view(R.id.tv_change_url).visibility)
        debug.view(R.id.tv_change_url).performClick()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Picks a list entry by index. The positive button applies the choice, checked through
        // BaseApp.
        shadowOf(dialog).clickOnItem(1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the dialog to close") { !dialog.isShowing }
        assertEquals("https://app-h5.shop.example", BaseApp.getBaseApiUrl())

        debug.view(R.id.tv_change_web_url).performClick()
        dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        shadowOf(dialog).clickOnItem(2)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the dialog to close") { !dialog.isShowing }
        assertEquals("https://app-h5.shop.example", BaseApp.getBaseWebUrl())
    }
}
