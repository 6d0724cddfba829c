/*
 * Binds a phone number to a WeChat login, using the WeChat code passed in the launch intent. The
 * user first requests an SMS code. A successful request stores the returned request id and starts
 * a 60-second countdown on the send button. Submitting then sends the phone number, SMS code,
 * request id, device id and WeChat code. On success the token and refreshed user info are saved
 * and the screen closes. bindPhone will not submit until getSmsCode has stored a non-empty request
 * id.
 */
package com.fenriria.kaixin.app.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.WXAppBindRequest
import com.fenriria.app.uikit.ext.hideKeyboard
import com.fenriria.kaixin.app.login.databinding.ActivityBindPhoneBinding
import kotlinx.coroutines.launch

class BindPhoneActivity : BaseActivity() {

    companion object {
        const val EXTRA_WX_CODE = "WX_CODE"

        /**
         * Opens this screen, then finishes the calling activity 500 ms later through a main-looper
         * Handler rather than at once.
         */
        fun start(activity: Activity, wxCode: String) {
            val intent = Intent(activity, BindPhoneActivity::class.java)
            intent.putExtra(EXTRA_WX_CODE, wxCode)
            activity.startActivity(intent)

            // 延迟500毫秒后关闭当前页面
            Handler(Looper.getMainLooper()).postDelayed({ activity.finish() }, 500)
        }
    }

    private var wxCode: String = ""

    private lateinit var viewBinding: ActivityBindPhoneBinding
    private var countDownTimer: CountDownTimer? = null
    /**
     * Stays empty until an SMS request succeeds with non-null data, and bindPhone refuses to
     * submit while it is empty.
     */
    private var smsCodeRequestId: String = ""

    private fun bindClickListeners() {
        viewBinding.tbBack.setOnClickListener {
            // Back does not simply pop this screen: it starts LoginActivity and finishes this one
            // after the same 500 ms delay.
            startActivity(Intent(this@BindPhoneActivity, LoginActivity::class.java))
            // 延迟500毫秒后关闭当前页面
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 500)
        }
        viewBinding.tbSendSmsCode.setOnClickListener {
            getSmsCode()
        }
        viewBinding.tbSubmit.setOnClickListener {
            bindPhone()
        }
    }

    /**
     * 绑定手机号
     */
    fun bindPhone() {
        // The checks run in a fixed order (phone, then request id, then SMS code), and only the
        // first failing one shows its toast before returning.
        currentFocus?.let {
            hideKeyboard(it)
        }
        if (viewBinding.tvPhoneEdit.text.isEmpty()) {
            ToastUtils.showLong("请输入手机号")
            return
        }
        if (smsCodeRequestId.isEmpty()) {
            ToastUtils.showLong("请获取验证码")
            return
        }
        if (viewBinding.tvSmsCodeEdit.text.isEmpty()) {
            ToastUtils.showLong("请输入验证码")
            return
        }
        showLoading()
        scope.launch {
            val request = WXAppBindRequest()
            request.wxCode = wxCode
            request.phone = viewBinding.tvPhoneEdit.text.toString()
            request.deviceId = ApplicationViewModel.getDeviceId()
            request.smsCodeRequestId = this@BindPhoneActivity.smsCodeRequestId
            request.phoneCode = viewBinding.tvSmsCodeEdit.text.toString()
            val bindResponse = NetworkDataSource.bindWxApp(request)
            // The loading indicator is hidden before the result is inspected, so it is cleared on
            // both success and failure.
            hideLoading()
            if (bindResponse.isSuccess) {
                val user = bindResponse.data
                // The token is saved before user info is requested, then that info is stored and
                // the screen finishes.
                ApplicationViewModel.saveToken(user!!)
                val userResponse = NetworkDataSource.getUserInfo(true)
                ApplicationViewModel.updateUserWarp(userResponse.data)
                finish()
            } else {
                ToastUtils.showLong(bindResponse.message)
            }
        }
    }

    /**
     * 获取验证码
     */
    fun getSmsCode() {
        if (viewBinding.tvPhoneEdit.text.isEmpty()) {
            ToastUtils.showLong("请输入手机号码")
            return
        }
        showLoading()
        scope.launch {
            val smsCodeResponse = NetworkDataSource.getSmsCodeWithBindWeChat(
                viewBinding.tvPhoneEdit.text.toString()
            )
            hideLoading()
            if (smsCodeResponse.isSuccess) {
                // A null id is stored as an empty string, which keeps bindPhone blocked.
                this@BindPhoneActivity.smsCodeRequestId = smsCodeResponse.data ?: ""
                // Any running countdown is cancelled first so two timers never write the button
                // label at once.
                countDownTimer?.cancel()
                // Ticks each second for 60 s, and the label shows whole seconds left, for example
                // 42500 ms / 1000 = 42 shows "42s".
                countDownTimer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val second = millisUntilFinished / 1000
                        viewBinding.tbSendSmsCode.text = "${second}s"
                    }

                    override fun onFinish() {
                        // When the countdown ends, the button text returns to its original prompt.
                        runOnUiThread { viewBinding.tbSendSmsCode.text = "获取验证码" }
                    }
                }
                countDownTimer?.start()
            } else {
                ToastUtils.showLong(smsCodeResponse.message)
            }
        }
    }

    /**
     * 重写此方法实现沉浸式状态栏
     */
    override fun initImmersionBar() {
        // Sets a transparent status bar with dark icons, a transparent navigation bar, and offsets
        // the shared toolbar view for the status bar.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.titleBar(com.fenriria.app.resource.R.id.toolbar)
        immersionBar.statusBarColor(com.fenriria.app.resource.R.color.transparent)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(com.fenriria.app.resource.R.color.transparent)
        immersionBar.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxCode = intent.getStringExtra(EXTRA_WX_CODE).toString()
        viewBinding = ActivityBindPhoneBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        bindClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops pending ticks from updating views after the activity is destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
