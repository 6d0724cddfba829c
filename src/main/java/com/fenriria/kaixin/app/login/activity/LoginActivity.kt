/*
 * Drives the login screen: setupViews wires the views to LoginViewModel, observing its login mode,
 * agreement flag and last-click-time LiveData to switch between password and WeChat layouts, show
 * the protocol dialog and update the checkbox. Text watchers copy the phone and password fields
 * into the view model as the user types, and the login button hands off to onLoginClick. The
 * protocol line opens each agreement page in H5Activity. In debug builds, two extra links open
 * dialogs that store a chosen API or web base URL in SPUtils and apply it to BaseApp at once.
 */
package com.fenriria.kaixin.app.login.activity

import android.app.AlertDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.mvvm.BaseMvvmActivity
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.views.SpannableText
import com.fenriria.kaixin.app.login.databinding.ActivityLoginBinding
import com.fenriria.kaixin.app.login.dialgo.UserProtocolDialog
import com.fenriria.kaixin.app.login.viewmodel.LoginViewModel

/**
 * 登陆页面
 */
@Route(path = "/appLogin/login")
class LoginActivity : BaseMvvmActivity<LoginViewModel, ActivityLoginBinding>() {
    /**
     * Takes a View so it can act as a click handler, but the view is ignored. The mode flip is
     * rendered by the loginModeLiveData observer, not here.
     */
    fun changeLoginMode(view: View) {
        viewModel.toggleLoginMode()
    }

    /**
     * Passes the activity itself to onLoginClick; the view argument is unused.
     */
    fun doLogin(view: View) {
        viewModel.onLoginClick(this)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // A null or blank WeChat app id also hides the mode switch button, so the user has no way
        // to toggle back.
        if (ApplicationViewModel.appInfo.wxAppId.isNullOrBlank()) {
            // 未开通微信授权登陆则锁定为密码登陆
            viewModel.toggleLoginMode()
            binding.btnLoginMode.visibility = View.GONE
        }
        // Both URL-switching links are shown only when AppUtils.isDebug reports a debug build for
        // the application context.
        binding.tvChangeUrl.visibility = if (AppUtils.isDebug(BaseApp.context)) View.VISIBLE else View.GONE
        binding.tvChangeWebUrl.visibility = if (AppUtils.isDebug(BaseApp.context)) View.VISIBLE else View.GONE
        binding.tvChangeUrl.setOnClickListener {
            showBaseApiUrlDialog(this)
        }
        binding.tvChangeWebUrl.setOnClickListener {
            showBaseWebUrlDialog(this)
        }
        // Each mode swaps the visible input layout, the switch button's label and the main
        // button's text and icon. Any other value leaves the views as they are.
        viewModel.loginModeLiveData.observe(this) {
            when (it) {
                LoginViewModel.LoginMode.PASSWORD -> {
                    // 密码登陆
                    binding.btnLoginMode.text = "快捷登录"
                    binding.pwdInclude.passwordLoginLayout.visibility = View.VISIBLE
                    binding.wxInclude.wxLoginLayout.visibility = View.GONE
                    binding.btnLogin.setIcon(null)
                    binding.btnLogin.text = "立即登录"
                }
                LoginViewModel.LoginMode.WE_CHAT -> {
                    // 微信校验登陆
                    binding.btnLoginMode.text = "密码登录"
                    binding.btnLogin.setIcon(
                            getDrawable(com.fenriria.kaixin.app.login.R.mipmap.icon_white_wechat_login)
                    )
                    binding.btnLogin.text = "微信授权登录"
                    binding.pwdInclude.passwordLoginLayout.visibility = View.GONE
                    binding.wxInclude.wxLoginLayout.visibility = View.VISIBLE
                }
                else -> {
                }
            }
        }
        viewModel.lastClickTimeLiveData.observe(this){
            // A null or non-zero click time opens the protocol dialog; exactly 0 is the only value
            // that suppresses it.
            if(null==it || 0L!=it){
                val dialog: BaseDialogFragment = UserProtocolDialog {
                    // A false flag returns without touching the agreement state or retrying the
                    // login.
                    if(!it){
                        return@UserProtocolDialog
                    }
                    // toggleAgreed flips the flag rather than setting it. In WeChat mode, the
                    // login is then retried after an 800 ms delay posted to the main looper.
                    viewModel.toggleAgreed()
                    if(LoginViewModel.LoginMode.WE_CHAT == viewModel.loginModeLiveData.value){
                        Handler(Looper.getMainLooper()).postDelayed({
                            viewModel.onLoginClick(this)
                        }, 800)
                    }
                }
                dialog.showDialog(supportFragmentManager)
            }
        }
        // Runs only when the binding exposes the protocol text view. SpannableText turns the two
        // titles inside the agreement sentence into links to their URLs, and each link opens
        // through openProtocolPage.
        binding.txProtocol?.let {
            val spannableText = SpannableText(this) { url -> openProtocolPage(this, url) }
            spannableText.setLinkColor(
                    com.fenriria.app.resource.R.color.colorPrimary, false)
            spannableText.setContent(PROTOCOL_AGREEMENT_TEXT, USER_PROTOCOL_TITLE, PRIVACY_PROTOCOL_TITLE, USER_PROTOCOL_URL, PRIVACY_PROTOCOL_URL)
            spannableText.applyTo(it)
        }
        viewModel.agreedLiveData.observe(this) {
            // The value is unwrapped with !!, so agreedLiveData must hold a non-null Boolean
            // whenever it emits.
            binding.cbProtocol.setImageResource(
                    if (it!!) com.fenriria.app.resource.R.mipmap.icon_checkbox_select else com.fenriria.app.resource.R.mipmap.icon_checkbox_normal)
        }
        // Tapping anywhere in the protocol row flips the agreement, using the same toggle as the
        // dialog.
        binding.llProtocol.setOnClickListener {
            viewModel.toggleAgreed()
        }
        binding.pwdInclude.edPwdInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Copies the text on every edit and turns a null Editable into an empty string, so the
            // view model always holds the latest input.
            override fun afterTextChanged(s: Editable?) {
                viewModel.password = s?.toString() ?: ""
            }
        })
        binding.pwdInclude.edPhoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.phone = s?.toString() ?: ""
            }
        })
    }

    companion object {
        const val USER_PROTOCOL_URL = "https://www.shop.example/yda/user_protocol.html"
        const val USER_PROTOCOL_TITLE = "《用户协议》"
        const val PRIVACY_PROTOCOL_URL = "https://www.shop.example/yda/privacy_protocol.html"
        const val PRIVACY_PROTOCOL_TITLE = "《隐私政策》"
        const val PROTOCOL_AGREEMENT_TEXT = "我已阅读并同意《用户协议》和《隐私政策》"
        /**
         * Opens the URL in H5Activity as a page that is not full screen, with darkFont set.
         */
        private fun openProtocolPage(context: LoginActivity, url: String) {
            val params = H5Params()
            params.fullScreen = false
            params.darkFont = true
            params.url = url
            H5Activity.start(context, params)
        }

        // 切换接口域名（调试用）
        private fun showBaseApiUrlDialog(activity: LoginActivity) {
            val items = arrayOf("http://192.168.5.3:9188", "https://app-h5.shop.example")
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("域名")
            // The preselected index defaults to 0. It becomes the index of the entry equal to the
            // current base API URL, so the first entry is checked when none matches.
            var checkedItem = 0
            items.forEachIndexed { index, item ->
                if (item == BaseApp.getBaseApiUrl()) {
                    checkedItem = index
                }
            }
            var yourChoice = checkedItem
            // yourChoice tracks the radio selection but is saved only by the positive button.
            // Dismissing the dialog any other way keeps the current URL.
            builder.setSingleChoiceItems(items, checkedItem) { _, which -> yourChoice = which }
            builder.setPositiveButton("确定") { _, _ ->
                SPUtils.getInstance().put("sp_base_api_url", items[yourChoice])
                BaseApp.setBaseApiUrl(items[yourChoice])
            }
            builder.show()
        }

        // 切换H5域名（调试用）
        private fun showBaseWebUrlDialog(activity: LoginActivity) {
            val items = arrayOf("http://192.168.5.6:5556", "http://192.168.5.4:5556", "https://app-h5.shop.example")
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("域名")
            // Uses the same preselection rule as the API dialog, matched against the current base
            // web URL.
            var checkedItem = 0
            items.forEachIndexed { index, item ->
                if (item == BaseApp.getBaseWebUrl()) {
                    checkedItem = index
                }
            }
            var yourChoice = checkedItem
            builder.setSingleChoiceItems(items, checkedItem) { _, which -> yourChoice = which }
            builder.setPositiveButton("确定") { _, _ ->
                SPUtils.getInstance().put("sp_base_web_url", items[yourChoice])
                BaseApp.setBaseWebUrl(items[yourChoice])
            }
            builder.show()
        }
    }
}
