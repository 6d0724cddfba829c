/*
 * Application setup that restores cached app info, wires routing and a tab-switch callback, then
 * starts third-party SDKs once the user has agreed to the protocol. onCreate parses a stored JSON
 * string into ApplicationViewModel.appInfo, initializes CommonUtils and ARouter, registers the
 * callback, and calls initSdks last. initSdks is public and idempotent: it returns early until the
 * agreement flag is stored, and after one full run it returns at once.
 */
package com.fenriria.kaixin.app

import android.content.Intent
import cn.shuzilm.core.Main
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.CommonUtils
import com.dj.xny.common.utils.SPUtils
import com.fenriria.app.common.R
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.MultidexApp
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.security.SecurityHelp
import com.fenriria.kaixin.app.main.activity.MainTabActivity
import com.tencent.bugly.crashreport.CrashReport
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class MeApp: MultidexApp() {

    companion object {

        /**
         * Set true only after every SDK call has returned, so an exception midway leaves it false.
         */
        @Volatile
        private var sdkInitialized = false

        fun initSdks() {
            if (sdkInitialized) return
            // When the agreement flag is absent or false, nothing starts and sdkInitialized stays
            // false, so a later call can still run the setup.
            if (!SPUtils.getInstance().getBoolean("sp_is_agree_protocol", false)) return

            SecurityHelp.initialize(
                BaseApp.context,
                BaseApp.context.getString(R.string.base_api_url),
                false
            ) { }
            // Version, package and channel are set before initCrashReport; the channel is the
            // app's label string.
            CrashReport.setAppVersion(BaseApp.context, AppUtils.getVersionName(BaseApp.context))
            CrashReport.setAppPackage(BaseApp.context, BaseApp.context.packageName)
            CrashReport.setAppChannel(
                BaseApp.context,
                BaseApp.context.getString(BaseApp.context.applicationInfo.labelRes)
            )
            val appId = "YOUR_BUGLY_APP_ID"
            CrashReport.initCrashReport(BaseApp.context, appId, false)

            // These settings are applied before Main.init and Main.initService, which both take
            // the same key.
            Main.setConfig("imei", "0")
            Main.setConfig("operation", "1")
            Main.setConfig("bluetooth", "0")
            Main.setConfig("location", "0")
            Main.setConfig("wifi", "0")
            Main.setConfig("storage", "0")
            Main.setConfig("pkglist", "0")
            Main.init(
                BaseApp.context,
                "YOUR_SHUZILM_API_KEY",
            )
            Main.initService(
                BaseApp.context,
                "YOUR_SHUZILM_API_KEY",
            )
            sdkInitialized = true
        }
    }

    override fun onCreate() {
        super.onCreate()
        // A missing key gives the empty default, so parsing is skipped and appInfo keeps its
        // previous value.
        val appInfoStr = SPUtils.getInstance().getString("appInfo", "")
        if (appInfoStr != null && appInfoStr.isNotEmpty()){
            val appInfo = JSON.parseObject(appInfoStr, ApplicationInfo::class.java)
            ApplicationViewModel.appInfo = appInfo
        }

        CommonUtils.init(this)
        // ARouter must be initialized before the service lookup below.
        ARouter.init(this)
        // 页面请求切换底部标签时打开主页并选中该标签；主页已打开时由它选中
        ARouter.getInstance().navigation(IAppService::class.java).setNavigationCallback {
            // NEW_TASK is needed to start an activity from the Application context; CLEAR_TOP with
            // SINGLE_TOP reuses a running MainTabActivity, which gets the tab through onNewIntent.
            startActivity(Intent(this, MainTabActivity::class.java).putExtra(MainTabActivity.EXTRA_TAB, it)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }

        initSdks()
    }

    /**
     * Write-once delegate: reading before the first set throws, and a second set throws; because
     * null means unset, storing null leaves it unset.
     */
    class NotNullSingleValueVar<T> : ReadWriteProperty<Any?, T> {

        private var value: T? = null

        override operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value
            ?: throw IllegalStateException("application not initialized")

        override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            if (this.value == null) this.value = value
            else throw IllegalStateException("application already initialized")
        }
    }
}
