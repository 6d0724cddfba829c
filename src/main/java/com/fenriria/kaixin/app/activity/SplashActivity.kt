package com.fenriria.kaixin.app.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.shuzilm.core.Main
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dj.xny.common.IValueCallback
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.AESEncrypt
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.DeviceUtil
import com.dj.xny.common.utils.LogUtils
import com.dj.xny.common.utils.SPUtils
import com.dj.xny.common.utils.ToastUtils
import com.dj.xny.common.utils.ZLibUtils
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.base.BaseActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IOssService
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.kaixin.app.MeApp
import com.fenriria.kaixin.app.R
import com.fenriria.kaixin.wechat.WechatUtils
import com.tencent.bugly.crashreport.CrashReport
import java.util.UUID
import java.util.zip.CRC32
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity(), IAdCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ApplicationViewModel.loadToken()

        // The protocol flag is set only by the agree button in the dialog. Until then no SDK init
        // or mall page runs.
        if (SPUtils.getInstance().getBoolean("sp_is_agree_protocol", false)) {
            collectDeviceInfo { initApplication(it) }
        } else {
            showAgreementDialog()
        }
    }

    fun openMallPage() {
        val h5Params = H5Params()
        h5Params.fullScreen = true
        h5Params.darkFont = true
        h5Params.url = BaseApp.MALL_URL
        H5Activity.start(this, h5Params)
        // The splash closes once the mall page starts, so going back does not come back here.
        finish()
    }

    override fun onExposure(ad: Any?) {
    }

    override fun onClose(ext: Map<String, Any?>) {
        openMallPage()
    }

    override fun onClick() {
    }

    override fun onError(errorCode: Int?, error: String?) {
    }

    fun collectDeviceInfo(callback: IValueCallback<String>) {
        Main.setConfig("imei", "0")
        Main.setConfig("operation", "1")
        Main.setConfig("bluetooth", "0")
        Main.setConfig("location", "0")
        Main.setConfig("wifi", "0")
        Main.setConfig("storage", "0")
        Main.setConfig("pkglist", "0")

        val imei:String? = DeviceUtil.getImeiIfPermitted()

        val deviceInfo:MutableMap<String, Any?> = mutableMapOf(
            "deviceBoard" to DeviceUtil.getBoard(),
            "deviceBrand" to DeviceUtil.getBrand(),
            "buildLevel" to DeviceUtil.getSdkVersion(),
            "buildVersion" to DeviceUtil.getOsVersion(),
            "imei" to imei)

        // 32 hex digits with the dashes removed, cut to 16. The same value goes into the CRC
        // prefix and is the AES key, so both parts of the query string describe one request.
        val requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 16)

        if (!TextUtils.isEmpty(imei)) {
            // The query string is "<crc><id>-00-<payload>". The CRC has no zero padding, so the
            // prefix is 1 to 8 hex chars plus the 16-char id: 17 to 24 chars before "-00-".
            Main.getQueryID(this@SplashActivity, "kaixin",  "${crcPrefixed(requestId)}-00-${encryptDeviceInfo(requestId, deviceInfo)}",1) { queryId ->
                ApplicationViewModel.setDeviceId(queryId!!)
                callback.onValue(queryId)
            }
        } else {
            // Without an IMEI, the "oaId" from this callback is added to the map before it is
            // encrypted. That is why the second query is built inside this callback and not before
            // it.
            Main.getOpenAnmsID(this@SplashActivity) { oaId ->
                deviceInfo["oaId"] = oaId!!
                Main.getQueryID(this@SplashActivity, "kaixin", "${crcPrefixed(requestId)}-00-${encryptDeviceInfo(requestId, deviceInfo)}",1) { queryId ->
                    LogUtils.log(queryId!!)
                    ApplicationViewModel.setDeviceId(queryId)
                    callback.onValue(queryId)
                }
            }
        }
    }

    // Also the encryption of the ad reports (NetworkDataSource.submitEncryptedData).
    companion object {
        // Lower-case hex CRC32 of the id, followed by the id itself
        fun crcPrefixed(deviceRequestId: String): String = with(CRC32()) {
            update(deviceRequestId.toByteArray())
            "${value.toString(16).lowercase()}$deviceRequestId"
        }

        // AES with the request id as key, then deflate, then Base64
        fun encryptDeviceInfo(deviceRequestId: String, deviceInfo: Map<String, Any?>): String =
            ZLibUtils.deflate(AESEncrypt.encrypt(JSON.toJSONString(deviceInfo), deviceRequestId)!!.toByteArray()).let { bytes -> Base64.encodeToString(bytes, Base64.DEFAULT) }
    }

    fun initApplication(deviceId:String) {
        scope.launch {
            val appConfigResp = NetworkDataSource.getApplicationInfo()
            // A failed config call retries a second later, with no limit, without holding the
            // main thread. Nothing after this point runs until the config call succeeds.
            if (!appConfigResp.isSuccess) {
                delay(1000)
                initApplication(deviceId)
                return@launch
            }
            ApplicationViewModel.appInfo = appConfigResp.data!!
            SPUtils.getInstance().putString("appInfo", JSON.toJSONString(ApplicationViewModel.appInfo))
            // The WeChat app id is set only when the config holds a non-blank value.
            if (!ApplicationViewModel.appInfo.wxAppId.isNullOrBlank()) {
                WechatUtils.appId = ApplicationViewModel.appInfo.wxAppId!!
            }
            ARouter.getInstance().navigation(IOssService::class.java).initOss(this@SplashActivity, appConfigResp.data!!.ossConfig!!)

            // 初始化登录信息、个人信息
            run {
                // Only a logged-in user loads profile and device info. Otherwise the steps go
                // straight on to the app-list upload.
                if (true != ApplicationViewModel.loginStatus.value) {
                    return@run
                }
                val userResp = NetworkDataSource.getUserInfo(true)
                // When the profile fetch fails, the session is dropped. Startup still goes on to
                // the upload and onInitDone.
                if (!userResp.isSuccess) {
                    if (true == ApplicationViewModel.loginStatus.value) {
                        ApplicationViewModel.logout()
                    }
                    return@run
                }
                ApplicationViewModel.updateUserWarp(userResp.data!!)
                val deviceResp = NetworkDataSource.bindDevice(deviceId = ApplicationViewModel.getDeviceId())
                if (!deviceResp.isSuccess) {
                    ToastUtils.showLong(deviceResp.message)
                    // This exits the whole launch, not just run. A failed device-info call shows a
                    // toast and skips both the app-list upload and onInitDone, so the mall page
                    // does not open from here.
                    return@launch
                }
            }

            // 上报应用信息
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val installAppList = AppUtils.getInstalledAppList()
                    NetworkDataSource.uploadUserDeviceInstallAppData(deviceId, installAppList!!)
                } catch (e: Exception) {
                    CrashReport.postCatchedException(Exception("上报应用异常", e))
                }
            }

            onInitDone()
        }
    }

    fun onInitDone() {
        openMallPage()
    }

    @SuppressLint("SetTextI18n")
    fun showAgreementDialog() {
        val contentView: View = layoutInflater.inflate(R.layout.dialog_first_agree_protocol, null)
        // The dialog cannot be dismissed by a back press or an outside touch. The user must pick
        // agree or disagree.
        val dialog = AlertDialog.Builder(this).create()
        dialog.setView(contentView)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
        val window = dialog.window
        // Width and height are set after show(), since the dialog window only takes these
        // attributes once it is shown.
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams

        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "欢迎使用${AppUtils.getAppName(this)}"
        
        val tvContent = contentView.findViewById<TextView>(R.id.tv_content)
        val spannableString = SpannableString("请您务必谨慎阅读充分理解服务协议和隐私政策条款,您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击同意接受我们的服务")
        var keyString = "《用户协议》"
        // Span bounds come from indexOf on the same literal. If the sentence is edited, this
        // literal and the one below must be changed together, or indexOf returns -1 and setSpan
        // throws.
        var keyIndex = "请您务必谨慎阅读充分理解服务协议和隐私政策条款,您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击同意接受我们的服务".indexOf(keyString)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#26ceb4")), keyIndex, keyIndex + keyString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val h5Params = H5Params()
                h5Params.fullScreen = false
                h5Params.darkFont = true
                h5Params.url = "https://www.shop.example/docs/user_protocol.html"
                H5Activity.start(this@SplashActivity, h5Params)
            }
            override fun updateDrawState(ds: TextPaint) {
                // No underline is drawn; the links are marked by color alone.
                ds.isUnderlineText = false
            }
        }, keyIndex, keyIndex + keyString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        keyString = "《隐私政策》"
        keyIndex = "请您务必谨慎阅读充分理解服务协议和隐私政策条款,您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击同意接受我们的服务".indexOf(keyString)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#26ceb4")), keyIndex, keyIndex + keyString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val h5Params = H5Params()
                h5Params.fullScreen = false
                h5Params.darkFont = true
                h5Params.url = "https://www.shop.example/docs/privacy_protocol.html"
                H5Activity.start(this@SplashActivity, h5Params)
            }
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, keyIndex, keyIndex + keyString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvContent.text = spannableString
        // Without LinkMovementMethod the ClickableSpans get no taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the tap background on the links.
        tvContent.highlightColor = resources.getColor(R.color.color_transparent)

        val tvDisagree = contentView.findViewById<TextView>(R.id.tv_disagree)
        tvDisagree.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        val tvAgree = contentView.findViewById<TextView>(R.id.tv_agree)
        tvAgree.setOnClickListener {
            dialog.dismiss()
            // The flag is saved before the SDK init, so the next launch skips this dialog and starts
            // with the device info.
            SPUtils.getInstance().putBoolean("sp_is_agree_protocol", true)
            MeApp.initSdks()
            collectDeviceInfo { initApplication(it) }
        }
    }

}
