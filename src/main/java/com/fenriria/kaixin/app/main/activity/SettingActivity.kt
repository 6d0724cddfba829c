/*
 * Settings screen with three notification switches, each stored as a boolean in SPUtils under a
 * key scoped to the current user and each on by default. The other rows open in-app web pages for
 * passwords and account removal, clear the app's cache directory, or log out. Leaving actions
 * finish this activity. setupListeners reads the stored states before it attaches the change
 * listeners, and buildUserScopedKey supplies the key for every read and write.
 */
package com.fenriria.kaixin.app.main.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.SPUtils
import com.dj.xny.common.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.resource.R
import com.fenriria.app.router.annotate.CheckLogin
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.main.databinding.ActivitySettingBinding

@CheckLogin
@Route(path = "/appMain/setting")
class SettingActivity : BaseActivity() {
    lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        // Shows the version name with a leading "v", so 1.2.0 becomes v1.2.0.
        binding.tvVersion.text = "v" + AppUtils.getVersionName(this)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Uses a dark status bar font and keeps the toolbar clear of the transparent status bar
        // through titleBar.
        ImmersionBar.with(this, false).apply {
            titleBar(R.id.toolbar)
            statusBarColor(R.color.transparent)
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            init()
        }
    }

    // Settings are stored per user by suffixing the key with the user id.
    fun buildUserScopedKey(key: String): String {
        val userInfo = ApplicationViewModel.getUserInfo.value
        val uid = userInfo?.id ?: ""
        // For example, key NEWS_MESSAGE and user id 42 give NEWS_MESSAGE_42, so each user reads a
        // separate set of switch states.
        return "${key}_${uid}"
    }

    companion object {
        /**
         * These are base keys only; every read and write passes them through buildUserScopedKey
         * first.
         */
        const val newsMessageKey = "NEWS_MESSAGE"
        const val noticeMessageKey = "NOTICE_MESSAGE"
        const val adRecommendKey = "AD_RECOMMEND"
    }

    private fun setupListeners() = with(binding) {
        tbBack.setOnClickListener {
            onBackClick(it)
        }
        // The stored states are applied before the change listeners exist, so this setup does not
        // write the values back. A key that was never set shows as on.
        swNewsMessage.isChecked = SPUtils.getInstance().getBoolean(buildUserScopedKey(newsMessageKey), true)
        swRecommendAd.isChecked = SPUtils.getInstance().getBoolean(buildUserScopedKey(adRecommendKey), true)
        swNotice.isChecked = SPUtils.getInstance().getBoolean(buildUserScopedKey(noticeMessageKey), true)
        // From here on, each toggle writes its new state straight to the user-scoped key.
        swNewsMessage.setOnCheckedChangeListener { buttonView, isChecked ->
            onNewsMessageChanged(buttonView, isChecked)
        }
        swNotice.setOnCheckedChangeListener { buttonView, isChecked ->
            onNoticeMessageChanged(buttonView, isChecked)
        }
        swRecommendAd.setOnCheckedChangeListener { buttonView, isChecked ->
            onRecommendAdChanged(buttonView, isChecked)
        }
        tbDelAccount.setOnClickListener {
            onDeleteAccountClick(it)
        }
        tbLogout.setOnClickListener {
            onLogoutClick(it)
        }
        tbSettingPayPassword.setOnClickListener {
            onPayPasswordClick(it)
        }
        tbSettingPassword.setOnClickListener {
            onPasswordClick(it)
        }
        tbClearCache.setOnClickListener {
            onClearCacheClick(it)
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }


    private fun onPayPasswordClick(view: View) {
        H5Activity.start(this, H5Params().apply {
            this.url = "/setting-pay-pwd"
            this.fullScreen = true
            this.darkFont = true
        })
    }

    private fun onPasswordClick(view: View) {
        H5Activity.start(this, H5Params().apply {
            this.url = "/setting-pwd"
            this.fullScreen = true
            this.darkFont = true
        })
    }

    private fun onClearCacheClick(v: View) {
        // The deletion below runs synchronously before the delay starts, and it removes only the
        // entries inside cacheDir, not cacheDir itself.
        showLoading()
        // The app's cache files go; the loading indicator shows for one second before the success toast.
        cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        // After 1000 ms the main-looper handler calls onClearCacheDone, which shows the toast and
        // hides the loading indicator shown above.
        Handler(Looper.getMainLooper()).postDelayed({
            onClearCacheDone()
        }, 1000)
    }

    private fun onClearCacheDone() {
        ToastUtils.showLong("清除成功")
        hideLoading()
    }

    private fun onNewsMessageChanged(v: CompoundButton, status: Boolean) {
        SPUtils.getInstance().putBoolean(buildUserScopedKey(newsMessageKey), status)
    }

    private fun onNoticeMessageChanged(v: CompoundButton, status: Boolean) {
        SPUtils.getInstance().putBoolean(buildUserScopedKey(noticeMessageKey), status)
    }

    private fun onRecommendAdChanged(v: CompoundButton, status: Boolean) {
        SPUtils.getInstance().putBoolean(buildUserScopedKey(adRecommendKey), status)
    }

    private fun onDeleteAccountClick(v: View) {
        H5Activity.start(this, H5Params().apply {
            this.url = "/deregister"
            this.fullScreen = true
            this.darkFont = true
        })
        // Finishing right after the web page starts removes settings from the back stack, so going
        // back from that page skips this screen.
        finish()
    }

    private fun onLogoutClick(v: View) {
        // Logout runs first, then this screen closes at once.
        ApplicationViewModel.logout()
        finish()
    }
}
