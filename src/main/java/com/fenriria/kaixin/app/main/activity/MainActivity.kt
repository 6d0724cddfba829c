package com.fenriria.kaixin.app.main.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.FileProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.dialog.BaseDialogFragment
import com.dj.xny.common.dialog.LoadingDialog
import com.dj.xny.common.ext.copyToClipboard
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.LogUtils
import com.dj.xny.common.utils.PermissionUtils
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.SPUtils
import com.dj.xny.common.utils.ToastUtils
import com.google.gson.Gson
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.mvvm.BaseMvvmActivity
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.GetShopInfoWithLinkRequest
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.router.services.IOssService
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.app.uikit.activity.AndroidToJs
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.activity.ScanActivity
import com.fenriria.app.uikit.ext.openSinglePictureSelector
import com.fenriria.kaixin.app.main.MainViewModel
import com.fenriria.kaixin.app.main.databinding.ActivityMainBinding
import com.fenriria.kaixin.app.main.dialog.AppUpdateDialog
import com.fenriria.kaixin.app.main.dialog.CommonsShopInfoDialog
import com.fenriria.kaixin.app.main.dialog.ShareDialog

import java.io.File
import java.net.URL
import java.net.URLDecoder
import java.util.Locale

import kotlinx.coroutines.launch

/**
 * Registered under the router path "/appMain/main", so other modules open this screen by path
 * rather than by class.
 */
@Route(path = "/appMain/main")
class MainActivity : BaseMvvmActivity<MainViewModel, ActivityMainBinding>() {
    /**
     * Current bottom banner view; each showBannerView cycle destroys and clears it, and the ad
     * service's adView callback sets the new one.
     */
    private var adView: IAdView? = null
    /**
     * Pending WebView file-chooser answer, set in onShowFileChooser; it must be answered exactly
     * once (Uri array or null) and then nulled, because onRequestPermissionsResult uses whether it
     * is null to choose between the chooser and avatar upload.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    //头像上传时回调的id
    private var uploadCallbackId: String? = null

    /**
     * Bridge callback id saved when the page asks for a QR scan; onActivityResult reads it to send
     * the scanned text back to the right caller.
     */
    private var scanCallbackId: String? = null

    /**
     * Launch parameters; this screen reads only url and isEnableDropDownRefresh from them.
     */
    private var h5Params: H5Params? = null

    private var loadingDialog: LoadingDialog? = null

    /**
     * Minimum number of seconds between full-screen interstitials. Starts at 30, is replaced from
     * the cached "appInfo" JSON in onActivityCreated, and is compared with the stored last show
     * time in showAd.
     */
    private var interstitialInterval = 30

    /**
     * Shared Gson that parses AdShowParams from bridge data and JSON-encodes the scan result.
     */
    private val gson = Gson()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A deep-link URI takes priority over extras, and only its last path segment is kept; a
        // data URI ending in "invite" becomes the page path "/invite".
        val uri = intent.data
        if (uri != null) {
            h5Params = H5Params().apply { url = "/${uri.lastPathSegment}" }
        } else {
            h5Params = intent.extras?.let {
                // From API 33 the typed getSerializable overload is used; older versions use the
                // untyped call with a safe cast, so an extra of the wrong type gives null instead
                // of throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        H5Activity.EXTRA_H5_PARAMS,
                        H5Params::class.java
                    )
                } else {
                    it.getSerializable(H5Activity.EXTRA_H5_PARAMS) as? H5Params
                }
            }
        }
        // When no app info has been cached the default interstitial interval of 30 seconds stays
        // in effect.
        val appJson = SPUtils.getInstance().getString("appInfo", "")
        if (!appJson.isNullOrEmpty()) {
            val app = JSON.parseObject(appJson, ApplicationInfo::class.java)
            interstitialInterval = app.positionConfig.interstitialInterval
        }
        applyWebViewSettings(binding.webView)
        // Pull-to-refresh stays off unless the launch parameters turn it on, and it is also off
        // when there are no parameters.
        binding.refreshLayout.isEnabled = h5Params?.isEnableDropDownRefresh ?: false
        // 设置刷新距离，为屏幕宽度的 40%
        val distanceForRefresh = PxUtils.screenWidthPx(this) * 0.4 // 40%的屏幕宽度
        binding.refreshLayout.setDistanceToTriggerSync(distanceForRefresh.toInt()) // 设置刷新距离
        // Returning true tells the refresh layout that the child can still scroll up, so the pull
        // gesture only starts once the WebView's scrollY is back at 0.
        binding.refreshLayout.setOnChildScrollUpCallback { _, _ ->
            // 判断 WebView 是否已经滑动到顶部
            binding.webView.scrollY > 0
        }
        // A refresh only asks the page to reload its own data; the spinner is cleared by a fixed
        // one-second timer, not by the page finishing.
        binding.refreshLayout.setOnRefreshListener {
            // 下拉刷新事件
            binding.webView.evaluateJavascript("window.onAppRefresh()", null)
            // 1秒后停止刷新
            Handler(Looper.getMainLooper()).postDelayed({
                binding.refreshLayout.isRefreshing = false
            }, 1000)
        }
        binding.webView.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            setDatabaseEnabled(true)
            domStorageEnabled = true
            textZoom = 100
            cacheMode = WebSettings.LOAD_DEFAULT
            savePassword = false
            saveFormData = false
            useWideViewPort = true          // 关键：让网页使用宽视口
            loadWithOverviewMode = true     // 关键：等比缩放到屏幕
        }
        // Both clients are set before loadUrl, so bridge links and file choosers on the very first
        // page are already handled.
        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = chromeClient
        // Gives the page a second channel to native code, an object named AndroidJs, next to the
        // jsbridge URL channel.
        binding.webView.addJavascriptInterface(
            AndroidToJs(this, binding.webView), "AndroidJs"
        )
        // A launch path is appended to the base web URL; without one the "/home" page loads.
        binding.webView.loadUrl(h5Params?.url?.let { BaseApp.getBaseWebUrl() + it } ?: homeUrl)
        // Remote position config decides whether the bottom banner runs; if it doesn't, the ad
        // area is collapsed and no banner requests are made.
        if (ApplicationViewModel.appInfo.positionConfig.isShowNavigationBottomBanner) {
            showBannerView()
        } else {
            binding.adLayout.visibility = View.GONE
        }
        // These observers are bound to this activity's lifecycle. Each change only calls a window
        // function with no payload, so the page has to fetch the new state itself.
        ApplicationViewModel.loginStatus.observe(this) {
            LogUtils.log("login", "onLoginStateChange")
            binding.webView.evaluateJavascript("window.onLoginStateChange()", null)
        }
        ApplicationViewModel.userInfo.observe(this) {
            binding.webView.evaluateJavascript("window.onUserInfoChange()", null)
        }
        ApplicationViewModel.wallet.observe(this) {
            binding.webView.evaluateJavascript("window.onWallStatisticsChange()", null)
        }
    }

    /**
     * Reads only the text of the first clip item; if there is no clip or the first item has no
     * text, it returns without doing anything.
     */
    private fun checkClipboard() {
        val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // 判断剪贴板是否有内容
        if (cm.hasPrimaryClip()) {
            val item = cm.primaryClip?.getItemAt(0)
            val content = item?.text?.toString() ?: return

            // Only text beginning with one of the two shop markers followed by http is handled.
            // The clipboard is then overwritten with empty text, so the same link is not picked up
            // again on the next resume.
            if (content.startsWith("【京东】http") || content.startsWith("【淘宝】http")) {
                handleShopLink(content)
                cm.setPrimaryClip(ClipData.newPlainText("", ""))
            }
        }
    }

    /**
     * Strips newlines before building the platform-specific request. The two prefixes cannot both
     * match, so at most one lookup is sent.
     */
    private fun handleShopLink(item: String) {
        if (item.startsWith("【京东】http")) {
            val request = GetShopInfoWithLinkRequest.JD(item.replace("\n", ""))
            getShopInfoLink(request)
        }
        if (item.startsWith("【淘宝】http")) {
            val request = GetShopInfoWithLinkRequest.taoBao(item.replace("\n", ""))
            getShopInfoLink(request)
        }
    }

    /**
     * A failed lookup is ignored without notice; on success the response data is treated as a map
     * and shown in the shop info dialog.
     */
    private fun getShopInfoLink(request: GetShopInfoWithLinkRequest) {
        scope.launch {
            val response = NetworkDataSource.getShopInfoWithLink(request)
            if (!response.isSuccess) return@launch
            val dialog = CommonsShopInfoDialog(response.data as Map<String, Any>)
            dialog.show(supportFragmentManager, "ShopShareDialog")
        }
    }

    /**
     * Only the URL-loading overrides add behaviour. The deprecated String overload and the
     * WebResourceRequest overload both go to handleJsBridgeUrl, so older and newer WebView
     * versions handle links the same way.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?, error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(v: WebView, url: String): Boolean {
            return handleJsBridgeUrl(v, url)
        }

        override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
            return handleJsBridgeUrl(v, request.url.toString())
        }
    }

    private fun handleJsBridgeUrl(webView: WebView, url: String): Boolean {
        if (url.startsWith("jsbridge://")) {
            val originUrl = URL(webView.url)
            var webOrigin = "${originUrl.protocol}://${originUrl.host}"
            if (originUrl.port > 0) {
                webOrigin += ":${originUrl.port}"
            }
            val map = if (originUrl.query != null) parseQuery(originUrl.query) else mapOf()
            val token = map["token"]
            val currentUrl = URL(url.replace("jsbridge://", "http://"))
            val params = parseQuery(currentUrl.query ?: "")
            val host = currentUrl.host
            val callbackId = params["callbackId"]
            if (host == "navigate_close") {
                (webView.context as Activity).finish()
            }
            if (host == "set_result") {
                // Returns the URL-decoded data parameter as the "data" extra with RESULT_OK; the
                // activity stays open unless navigate_close is sent as well.
                val intent = Intent().apply {
                    putExtra("data", URLDecoder.decode(params["data"].toString(), "utf-8"))
                }
                setResult(Activity.RESULT_OK, intent)
            }
            if (host == "isAppInstalled") {
                val isInstalled = AppUtils.isAppInstalled(params["packageName"])
                // Replies with a JSON object holding one boolean field, isInstalled.
                sendJsResponse(
                    webView, callbackId ?: "", Gson().toJson(
                        mapOf(
                            "isInstalled" to isInstalled
                        )
                    )
                )
                return true
            }
            if (host == "launcher_app") {
                val packageName = params["packageName"]
                // If no launch intent exists for the package, nothing opens and the page gets no
                // reply.
                val intent = packageManager.getLaunchIntentForPackage(packageName.toString())
                if (intent != null) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    startActivity(intent)
                }
                return true
            }
            //退出登录
            if (host == "login_out") {
                // Reloading after logout lets the page read the logged-out state again from
                // scratch.
                ARouter.getInstance().navigation(IAppService::class.java).logout()
                webView.reload()
            }
            //登录
            if (host == "login") {
                ARouter.getInstance().build("/appLogin/login")
                    .navigation(this@MainActivity)
            }
            //短视频
            if (host == "navigate_to_short_video") {
                ARouter.getInstance().build("/moduleAd/shortVideo")
                    .navigation(this@MainActivity)
            }
            //短剧分类
            if (host == "getShortMovieClassify") {
                // The reply goes out later, when the ad service delivers the categories, and is
                // serialized with fastjson.
                ARouter.getInstance().navigation(IAdService::class.java).fetchShortMovieCategories {
                    sendJsResponse(webView, callbackId ?: "", JSON.toJSONString(it))
                }
            }
            //播放短剧
            if (host == "playShorMovie") {
                // A missing id is passed on as 0.
                ARouter.getInstance().navigation(IAdService::class.java).openShortMovieDetail(
                    this@MainActivity, params["id"]?.toLong() ?: 0L
                )
            }
            //搜索短剧
            if (host == "searchShortMovie") {
                // The category text is URL-decoded, and the page number defaults to 1 when it is
                // missing.
                ARouter.getInstance().navigation(IAdService::class.java).queryPage(
                    URLDecoder.decode(params["classify"] ?: "", "utf-8"),
                    params["page"]?.toInt() ?: 1
                ) {
                    sendJsResponse(webView, callbackId ?: "", JSON.toJSONString(it))
                }
            }
            //全局客服
            if (host == "show_customer_dialog") {
                ARouter.getInstance().navigation(IAppService::class.java).showCustomerDialog(supportFragmentManager)
            }
            //获取鉴权信息
            if ("get_auth_info" == host && BaseApp.isAppWebOrigin(webOrigin)) {
                sendJsResponse(
                    webView, callbackId ?: "", Gson().toJson(
                        mapOf(
                            "token" to ARouter.getInstance().navigation(IAppService::class.java).getToken(),
                            "appId" to BaseApp.context.getString(com.fenriria.app.common.R.string.app_id),
                            "deviceId" to ApplicationViewModel.getDeviceId()
                        )
                    )
                )
            }
            if ("hide_loading_dialog" == host) {
                hideLoading()
            }
            //展示签到奖励弹窗
            if ("show_sign_reward_dialog" == host) {
                // The page is answered with "true" when the sign-reward dialog fires its callback.
                ARouter.getInstance().navigation(IAdService::class.java).createSignDialog<BaseDialogFragment>(
                    params["amount"] ?: "",
                ) {
                    binding.webView?.let {
                        sendJsResponse(it, callbackId ?: "", "true")
                    }
                }.showDialog(supportFragmentManager)
            }
            if ("show_loading_dialog" == host) {
                showLoading()
            }
            //展示奖励弹窗
            if ("show_reward_dialog" == host) {
                // The reward counts default to 0 when missing, and the description is URL-decoded
                // before the dialog is built.
                ARouter.getInstance().navigation(IAdService::class.java).createRewardDialog<BaseDialogFragment>(
                    params["amount"] ?: "",
                    params["integral"] ?: "",
                    params["rewardCount"]?.toInt() ?: 0,
                    params["rewardTotalCount"]?.toInt() ?: 0,
                    URLDecoder.decode(params["rewardDesc"] ?: "", "UTF-8")
                ) {
                    binding.webView?.let {
                        sendJsResponse(it, callbackId ?: "", "true")
                    }
                }.showDialog(supportFragmentManager)
            }
            // 激励
            if (host == "show_reward_ad") {
                // A user who is not logged in is sent to login, and the page gets no reply for
                // this request.
                if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                    val postcard = ARouter.getInstance().build("/appLogin/login")
                    postcard.navigation(this@MainActivity)
                    return true
                }
                // The data parameter is URL-encoded JSON for AdShowParams; userId is always
                // replaced with the current user's id, whatever the page sent.
                val data = URLDecoder.decode(params["data"].toString(), "utf-8")
                val adShowParams = gson.fromJson(data, AdShowParams::class.java)
                adShowParams.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
                showLoading()
                ARouter.getInstance().navigation(IAdService::class.java).showRewardAd(
                    activity = this@MainActivity,
                    params = adShowParams,
                    isAutoReport = true,
                    adCallback = object : IAdCallback {
                        // On a failed load the error message is shown as a toast, and the page
                        // gets isSuccess "false" (a string) with errorMsg "showAdFail" and the
                        // original requestId.
                        override fun onError(code: Int?, msg: String?) {
                            hideLoading()
                            ToastUtils.showLong(msg)
                            val result = mapOf(
                                "isSuccess" to "false",
                                "errorMsg" to "showAdFail",
                                "requestId" to adShowParams.requestId
                            )
                            sendJsResponse(webView, callbackId ?: "", Gson().toJson(result))

                        }

                        // Success means the closing result had no errorMsg or an empty one. A
                        // result with no errorMsg and nextCPM of 12 replies isSuccess true,
                        // errorMsg "", nextCmp "12".
                        override fun onClose(result: Map<String, Any?>) {
                            hideLoading()
                            val errorMsg: CharSequence? = result["errorMsg"]?.toString() ?: ""
                            val resultEcpm = result["nextCPM"]?.toString() ?: ""

                            val ecpmResult = mapOf(
                                "isSuccess" to (errorMsg?.isEmpty() ?: false),
                                "errorMsg" to errorMsg,
                                "requestId" to adShowParams.requestId,
                                "nextCmp" to resultEcpm
                            )
                            sendJsResponse(webView, callbackId ?: "", Gson().toJson(ecpmResult))
                        }

                        // Exposure only hides the loading dialog; the page's reply waits until the
                        // ad closes.
                        override fun onExposure(result: Any?) {
                            hideLoading()
                        }

                        override fun onClick() {

                        }
                    }
                )
            }
            // Works like the reward ad but has no login check and answers with a plain boolean.
            // The answer is "true" only when the close result has no errorMsg value.
            if ("show_interstitial_ad_params" == host) {
                val data = URLDecoder.decode(params["data"].toString(), "utf-8")
                val adShowParams = gson.fromJson(data, AdShowParams::class.java)

                adShowParams.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
                showLoading()
                ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(
                    activity = this@MainActivity,
                    params = adShowParams,
                    adCallback = object : IAdCallback {
                        override fun onError(code: Int?, msg: String?) {
                            hideLoading()
                            sendJsResponse(binding.webView, callbackId ?: "", "false")
                        }

                        override fun onClose(result: Map<String, Any?>) {
                            hideLoading()
                            if (result?.get("errorMsg") == null) {
                                sendJsResponse(binding.webView, callbackId ?: "", "true")
                            } else {
                                sendJsResponse(binding.webView, callbackId ?: "", "false")
                            }
                        }

                        override fun onExposure(result: Any?) {
                            hideLoading()
                        }

                        override fun onClick() {}
                    }
                )
            }
            // 插屏
            if (host == "show_interstitial_ad") {
                // Unlike the branch above, ad parameters come from the server and the show is
                // rate-limited; see showAd.
                showAd(callbackId ?: "", AdCodeType.INTERSTITIAL_FULL)
            }
            //打开原生页面
            if (host == "open_native_page" && params.containsKey("nativePageType")) {
                val nativePageType = params["nativePageType"]
                if ("0" == params.get("nativePageType")) {//提现
                    val walletType = params["walletType"] ?: ""
                    val appId = params["appId"] ?: ""
                    if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                        val postcard = ARouter.getInstance().build("/appLogin/login")
                        postcard.navigation(this@MainActivity)
                        return true
                    }
                    val postcard = ARouter.getInstance().build("/appMain/WalletWithdrawActivity")
                    // walletType and appId are added as int extras only when the page sends them.
                    if (walletType.isNotEmpty()) {
                        postcard.withInt("walletType", walletType.toInt())
                    }
                    if (appId.isNotEmpty()) {
                        postcard.withInt("appId", appId.toInt())
                    }
                    postcard.navigation(this@MainActivity)
                } else if ("1" == nativePageType) {
                    val callback = ARouter.getInstance().navigation(IAppService::class.java).getNavigationCallback()
                    if (callback != null) {
                        callback.onValue(2)
                        finish()
                    }
                } else if ("2" == nativePageType) { //我的团队
                    if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                        val postcard = ARouter.getInstance().build("/appLogin/login")
                        postcard.navigation(this@MainActivity)
                        return true
                    }
                    ARouter.getInstance().build("/appMain/team")
                        .navigation(this@MainActivity)
                } else if ("3" == nativePageType) {
                    val callback = ARouter.getInstance().navigation(IAppService::class.java).getNavigationCallback()
                    if (callback != null) {
                        callback.onValue(1)
                        finish()
                    }
                } else if ("4" == nativePageType) { //报表
                    if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                        val postcard = ARouter.getInstance().build("/appLogin/login")
                        postcard.navigation(this@MainActivity)
                        return true
                    }
                    ARouter.getInstance().build("/appMain/WalletReportActivity")
                        .navigation(this@MainActivity)
                } else if ("5" == nativePageType) { //设置
                    if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                        val postcard = ARouter.getInstance().build("/appLogin/login")
                        postcard.navigation(this@MainActivity)
                        return true
                    }
                    ARouter.getInstance().build("/appMain/setting")
                        .navigation(this@MainActivity)
                } else if ("6" == nativePageType) { //个人信息
                    if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                        val postcard = ARouter.getInstance().build("/appLogin/login")
                        postcard.navigation(this@MainActivity)
                        return true
                    }
                    ARouter.getInstance().build("/appMain/userInfo")
                        .navigation(this@MainActivity)
                }
            }
            //上传头像
            if ("upload_avatar" == host) {
                // Only an explicit false counts as logged out here, so a login status that has no
                // value yet goes on to the upload.
                if (ApplicationViewModel.loginStatus.value == false) {
                    val postcard = ARouter.getInstance().build("/appLogin/login")
                    postcard.navigation(this@MainActivity)
                    return true
                }
                // The callback id is saved before any permission request, so the reply can still
                // be sent after the permission result and the asynchronous pick and upload.
                uploadCallbackId = callbackId
                if (PermissionUtils.hasStoragePermissions(this)) {
                    uploadAvatar()
                } else {
                    PermissionUtils.requestStoragePermissions(this)
                }
            }


            //各种打开页面
            if ("navigate_open_url" == host) {
                // Opens the decoded address with ACTION_VIEW in a new task. If no app can handle
                // it, the exception is swallowed and the page is not told.
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri = Uri.parse(URLDecoder.decode(params["url"] ?: "", "utf-8"))
                intent.data = uri
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    webView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // no installed app opens this address
                }
            }
            if ("navigate_to" == host) {
                // Opens the decoded path in a new H5Activity. fullScreen is true only when the
                // parameter equals "true" ignoring case, so "TRUE" gives true and "1" gives false.
                val path = URLDecoder.decode(params["path"], "utf-8")
                val isFullScreen = if (params.containsKey("fullScreen")) {
                    val fullScreen = "${params["fullScreen"]}".lowercase(Locale.ROOT)
                    "true" == fullScreen
                } else {
                    false
                }
                val context = webView.context
                val h5Params = H5Params().apply {
                    this.url = path
                    this.fullScreen = isFullScreen
                    this.title = URLDecoder.decode(params["title"] ?: "", "utf-8")
                }
                H5Activity.start(context, h5Params)
            }
            if ("copy_to_clipboard" == host) {
                // Copies only when a content parameter is present, and URL-decodes it first.
                params["content"]?.let { URLDecoder.decode(it, "utf-8").copyToClipboard(this@MainActivity) }
            }
            if ("share_to_wx" == host) {
                // type "1" shares an image from imgData, and any other type shares a web page.
                // scene "1" targets WeChat Moments, and any other scene a friend chat.
                val scene = params["scene"]
                if (params["type"] == "1") {
                    val imgData = URLDecoder.decode(params["imgData"].toString(), "utf-8")
                    if (scene == "1") {
                        ARouter.getInstance().navigation(IWeChatService::class.java)
                            .shareImageToMoments(this@MainActivity, imgData)
                    } else {
                        ARouter.getInstance().navigation(IWeChatService::class.java)
                            .shareImageToFriend(this@MainActivity, imgData)
                    }
                } else {
                    val shareUrl = URLDecoder.decode(params["url"].toString(), "utf-8")
                    val title = URLDecoder.decode(params["title"].toString(), "utf-8")
                    val description = URLDecoder.decode(params["description"].toString(), "utf-8")
                    val thumbData = URLDecoder.decode(params["thumbData"].toString(), "utf-8")
                    if (scene == "1") {
                        ARouter.getInstance().navigation(IWeChatService::class.java).shareWebPageToMoments(
                            this@MainActivity, shareUrl, title, description, thumbData
                        )
                    } else {
                        ARouter.getInstance().navigation(IWeChatService::class.java).shareWebPageToFriend(
                            this@MainActivity, shareUrl, title, description, thumbData
                        )
                    }
                }
            }
            // 分享
            if ("navigate_to_share" == host) {
                // As with upload_avatar, only an explicit false login status redirects to login.
                if (ApplicationViewModel.loginStatus.value == false) {
                    val postcard = ARouter.getInstance().build("/appLogin/login")
                    postcard.navigation(this@MainActivity)
                    return true
                }
                ShareDialog().show(supportFragmentManager, "ShareDialog")
            }
            if ("qrcode_scan" == host) {
                // The scan result comes back later in onActivityResult, so the callback id set on
                // the next line is stored before it is needed.
                ScanActivity.start(this@MainActivity)
                scanCallbackId = callbackId
            }
            return true
        }
        return false
    }


    /**
     * Splits on "&", then on "=", and keeps only pairs whose "=" is not the first character.
     * Values are not URL-decoded, so callers decode them. "a=1&b=2" gives {a=1, b=2}, "=x" gives
     * an empty map, and a repeated key keeps its last value.
     */
    fun parseQuery(query: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        if (query.isEmpty()) {
            return map
        }
        if (query.indexOf("=") > 0) {
            if (query.indexOf("&") > 0) {
                val params = query.split("&")
                for (param in params) {
                    if (param.indexOf("=") > 0) {
                        val arr = param.split("=")
                        map.put(arr[0], arr[1])
                    }
                }
            } else {
                val param = query.split("=")
                map[param[0]] = param[1]
            }
        }
        return map
    }

    /**
     * The only custom behaviour is the file chooser. Returning true there means the app has taken
     * on the job of answering filePathCallback, either right away through selectImage or after the
     * permission result.
     */
    private val chromeClient: WebChromeClient =
        object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                fileChooserCallback = filePathCallback
                if (PermissionUtils.hasStoragePermissions(this@MainActivity)) {
                    selectImage()
                } else {
                    PermissionUtils.requestStoragePermissions(this@MainActivity)
                }
                return true
            }
        }


    /**
     * Calls the page's JSBridge dispatcher. requestId is placed inside quotes, but data is
     * inserted raw, so callers must pass a JavaScript literal such as JSON text or true/false.
     * requestId "7" with data "true" runs _handleMessageFromNative({
     * responseId:"7",responseData:true}).
     */
    fun sendJsResponse(webView: WebView, requestId: String, data: String) {
        webView.evaluateJavascript(
            "window.JSBridge._handleMessageFromNative({ responseId:\"" + requestId + "\"" + ",responseData:" + data + "})",
            null
        )
    }


    /**
     * Cancelling the picker answers the chooser with null so the page can open it again. A picked
     * file path becomes a content Uri through the FileProvider authority packageName +
     * ".me.provider". The callback is cleared after each answer.
     */
    private fun selectImage() {
        openSinglePictureSelector(this, { fileChooserCallback?.onReceiveValue(null); fileChooserCallback = null }) {
            val file = File(it)
            val image = FileProvider.getUriForFile(this, this.packageName + ".me.provider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            fileChooserCallback?.onReceiveValue(arrayOf(image))
            fileChooserCallback = null
        }
    }

    /**
     * Default page loaded when the launch parameters give no path.
     */
    private val homeUrl: String
        get() = BaseApp.getBaseWebUrl() + "/home"


    private fun applyWebViewSettings(webView: View) {

    }


    /**
     * Shows loading first, and each exit path hides it again. The ad parameters for the code type
     * come from the server, and every outcome answers the page with "true" or "false".
     */
    private fun showAd(callbackId: String, codeType: AdCodeType) {
        showLoading()
        val adCallback = object : IAdCallback {
            override fun onError(code: Int?, msg: String?) {
                hideLoading()
                sendJsResponse(binding.webView, callbackId, "false")
            }

            override fun onClose(result: Map<String, Any?>) {
                hideLoading()
                if (result?.get("errorMsg") == null) {
                    sendJsResponse(binding.webView, callbackId, "true")
                } else {
                    sendJsResponse(binding.webView, callbackId, "false")
                }
            }

            override fun onExposure(result: Any?) {
                hideLoading()
            }

            override fun onClick() {}
        }
        scope.launch {
            val response = NetworkDataSource.getMediationCodeType(codeType)
            if (!response.isSuccess) {
                hideLoading()
                sendJsResponse(binding.webView, callbackId, "false")
                return@launch
            }
            // userId is set only when the server sent ad parameters.
            response.data?.let {
                it.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
            }
            // Only INTERSTITIAL_FULL is rate-limited; code types not listed here reply "false"
            // straight away.
            when (codeType) {
                AdCodeType.REWARD_VIDEO -> {
                    ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(
                        this@MainActivity, response.data!!, adCallback
                    )
                }

                AdCodeType.INTERSTITIAL_FULL -> {
                    // With an interval of 30 s and a last show 20 s ago, 20000 < 30000, so the
                    // page gets "false" and no ad is shown. The timestamp is kept in SPUtils, so
                    // the limit also applies across app restarts.
                    val lastTime = SPUtils.getInstance().getLong("last_interstitial_time", 0L)
                    val now = System.currentTimeMillis()

                    // 如果距离上次展示不足 interstitialInterval 秒，则不展示广告直接回调 false
                    if (now - lastTime < interstitialInterval * 1000) {
                        hideLoading()
                        sendJsResponse(binding.webView, callbackId, "false")
                        return@launch
                    }
                    // The time is recorded before the ad is requested, so an attempt that fails
                    // still starts a new interval.
                    SPUtils.getInstance().putLong("last_interstitial_time", now)
                    ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(
                        this@MainActivity, response.data!!, adCallback
                    )
                }

                else -> {
                    hideLoading()
                    sendJsResponse(binding.webView, callbackId, "false")
                }
            }
        }
    }

    /**
     * Results that are not OK are ignored, so a cancelled scan sends no reply. The scanned text is
     * JSON-encoded so it reaches the page as a quoted string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == ScanActivity.REQUEST_CODE) {
            val content = data?.getStringExtra("result")
            LogUtils.log("scan", content ?: "")
            sendJsResponse(binding.webView, scanCallbackId ?: "", gson.toJson(content ?: ""))
        }
    }

    /**
     * Checks for an update on every create unless the user has skipped updates. The dialog appears
     * only when compareVersion returns -1 for the installed version name against the server's
     * versionCode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope.launch {
            val response = NetworkDataSource.getAppVersionInfo()
            if (!response.isSuccess) return@launch
            val versionInfo = response.data
            if (versionInfo != null) {
                if (AppUtils.isUpdateSkipped(this@MainActivity)) return@launch
                // 版本比较
                val currentVersionName = AppUtils.getVersionName(this@MainActivity)
                val comparisonResult = compareVersion(currentVersionName, versionInfo.versionCode)
                if (comparisonResult == -1) {
                    val dialog = AppUpdateDialog(appVersion = versionInfo) {}
                    dialog.showDialog(supportFragmentManager)
                }
            }
        }

    }

    /**
     * After permission is granted, a pending file chooser takes priority over avatar upload. On
     * denial the pending chooser is answered with null and a permission dialog is shown; an avatar
     * upload request gets no reply.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionUtils.REQUEST_CODE_PERMISSIONS) {
            if (PermissionUtils.hasStoragePermissions(this)) {
                if (fileChooserCallback != null) selectImage() else uploadAvatar()
            } else {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
                PermissionUtils.showPermissionDialog(this)
            }
        }
    }

    /**
     * Runs the clipboard check half a second after each resume; on Android 10 and later only an
     * app whose window has input focus can read the clipboard.
     */
    override fun onResume() {
        super.onResume()
        // 延迟 0.5 秒
        Handler(Looper.getMainLooper()).postDelayed({
            checkClipboard()
        }, 500)
    }

    /**
     * The config interval is in seconds; a value of 30 posts the next showBannerView after 30000
     * ms.
     */
    private fun scheduleBannerRefresh() {
        Handler(Looper.getMainLooper()).postDelayed(
            { showBannerView() },
            ApplicationViewModel.appInfo.positionConfig.navigationBottomBannerInterval * 1000L
        )
    }

    /**
     * Each cycle tears down the old banner and hides the area before fetching a new one. A failed
     * fetch retries after the interval, and a shown banner schedules its own refresh from the
     * adView callback, so banners keep rotating on that interval.
     */
    private fun showBannerView() {
        // 移除 FrameLayout 中的所有视图
        binding.adLayout?.removeAllViews()
        // 销毁当前广告视图
        adView?.destroy()
        adView = null
        binding?.adLayout?.visibility = View.GONE
        // 重新拉取 banner 广告
        scope.launch {
            val response = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER)
            if (!response.isSuccess) {
                scheduleBannerRefresh()
                return@launch
            }
            response.data?.let { adParams ->
                adParams.height = 80
                // The banner request asks for a height of 80 and the full screen width in dp.
                adParams.width = PxUtils.screenWidthDp(this@MainActivity).toInt()
            }
            ARouter.getInstance().navigation(IAdService::class.java).showBannerAd(
                context = this@MainActivity,
                viewGroup = binding.adLayout,
                params = response.data!!,
                adView = {
                    adView = it
                    binding.adLayout.visibility = View.VISIBLE
                    scheduleBannerRefresh()
                })
        }
    }


    /**
     * Uploads the picked image to OSS under the current user's id, then saves the returned path on
     * the server. The local user info is updated only after both steps succeed, and the page is
     * answered on uploadCallbackId with "true" or "false".
     */
    private fun uploadAvatar() {
        openSinglePictureSelector(this) {
            scope.launch {
                showLoading()
                val oss = ARouter.getInstance().navigation(IOssService::class.java)
                val uploadPath = oss.uploadAvatar(
                    ApplicationViewModel.userInfo.value!!.id.toString(), it
                )
                val response = NetworkDataSource.updateAvatar(uploadPath)
                hideLoading()
                if (!response.isSuccess) {
                    ToastUtils.showLong(response.message)
                    sendJsResponse(binding.webView, uploadCallbackId ?: "", "false")
                    return@launch
                }
                val userInfo = ApplicationViewModel.userInfo.value
                userInfo?.avatar = uploadPath
                // Passes the edited user object to updateUserInfo, so other screens observing
                // userInfo can pick up the new avatar path.
                ApplicationViewModel.updateUserInfo(ApplicationViewModel.userInfo.value!!)
                sendJsResponse(binding.webView, uploadCallbackId ?: "", "true")
            }
        }
    }
}
