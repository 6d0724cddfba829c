package com.fenriria.kaixin.app.login

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.kaixin.app.main.startApp
import com.fenriria.kaixin.app.main.waitFor
import com.fenriria.kaixin.wechat.WechatUtils
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

/**
 * The app as SplashActivity leaves it (API address pointing at the stand-in server, device id,
 * app config, logged out), and WeChat as the other program on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
abstract class LoginTestBase {
    lateinit var server: StubServer
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server is started by the shared helper for every test and stopped in stopServer.
        server = startApp()
        // A fixed device id, so every test starts from the same device.
        ApplicationViewModel.setDeviceId("device-alice-01")
        // The login page as an empty config leaves it: password login, no WeChat app id.
        ApplicationViewModel.appInfo = ApplicationInfo()
        // WechatUtils keeps the first context it is given for the whole process; each test's app
        // starts without one.
        WechatUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /**
     * The config's WeChat app id, as SplashActivity sets it, and the WeChat app installed with the
     * signature and SDK version the OpenSDK checks.
     */
    fun installWeChat() {
        // answerFromWeChat builds its sendresp address from WechatUtils.appId, so both places hold
        // the same id.
        ApplicationViewModel.appInfo.wxAppId = "wx5a1b2c3d4e5f6a7b"
        WechatUtils.appId = "wx5a1b2c3d4e5f6a7b"
        // The OpenSDK's expected signature is read by reflection, so the installed package passes
        // its signature check.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
            .getDeclaredField("WX_APP_SIGNATURE").apply { isAccessible = true }.get(null) as String
        val info = PackageInfo()
        info.packageName = "com.tencent.mm"
        info.signatures = arrayOf(Signature(signature))
        info.applicationInfo = android.content.pm.ApplicationInfo()
        info.applicationInfo!!.packageName = "com.tencent.mm"
        // The OpenSDK version is set in the package metadata, where the SDK reads it for its
        // version check.
        info.applicationInfo!!.metaData = Bundle().apply { putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT) }
        shadowOf(app.packageManager).installPackage(info)
    }

    /**
     * The request the app sent to WeChat: the next activity started in the com.tencent.mm package.
     */
    fun requestSentToWeChat(): Bundle? {
        var intent: Intent? = null
        waitFor("the request to WeChat") {
            // Drains the app's started activities until one targets com.tencent.mm, discarding the
            // others. The sequence stops at null, so the wait polls again.
            intent = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.packageName == "com.tencent.mm" }
            intent != null
        }
        return intent?.extras
    }

    /**
     * WeChat's answer as WeChat sends it (through the OpenSDK channel, from the com.tencent.mm
     * package) to the app's wxapi.WXEntryActivity; returns that intent.
     */
    fun answerFromWeChat(resp: BaseResp): Intent {
        val weChat = object : ContextWrapper(app) {
            // The package name is overridden so the message looks as if it comes from
            // com.tencent.mm.
            override fun getPackageName() = "com.tencent.mm"
        }
        val bundle = Bundle()
        resp.toBundle(bundle)
        // Token entry carried in the bundle with the response, as WeChat's sender includes it.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        val args = MMessageActV2.Args()
        args.targetPkgName = app.packageName
        args.content = "weixin://sendresp?appid=" + WechatUtils.appId
        args.bundle = bundle
        MMessageActV2.send(weChat, args)
        // The channel starts WXEntryActivity through the application. Its intent is returned so
        // the test can build that activity from it.
        return shadowOf(app).nextStartedActivity
    }
}
