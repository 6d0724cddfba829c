package com.fenriria.kaixin.app.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dj.xny.common.IValueCallback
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
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.router.services.IOssService
import com.fenriria.app.router.services.IWeChatService
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.fenriria.app.uikit.ext.openSinglePictureSelector
import com.fenriria.kaixin.app.main.R
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.net.URLDecoder
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainH5Activity : AppCompatActivity() {

    companion object {
        /**
         * Matched in onActivityResult, so only pages opened through start from an Activity report
         * their set_result data back here.
         */
        const val H5_REQUEST_CODE = 101
        const val H5_PARAMS_KEY = "H5Params"

        /**
         * Puts params under H5_PARAMS_KEY and starts H5Activity. From an Activity it uses
         * startActivityForResult so the child's result returns with H5_REQUEST_CODE; from any
         * other Context it starts without a result.
         */
        fun start(context: Context, params: H5Params) {
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtras(Bundle().apply {
                putSerializable(H5_PARAMS_KEY, params)
            })
            if (context is Activity) {
                context.startActivityForResult(intent, H5_REQUEST_CODE)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Pending WebView file-input callback. It must be answered once, with null on cancel or
     * denial, and then cleared; onRequestPermissionsResult uses null here to mean the permission
     * request came from upload_avatar instead.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    /**
     * callbackId of the upload_avatar request, kept because pickAvatar answers only after the
     * picker and the upload finish; an absent id is answered as "".
     */
    private var uploadCallbackId:String? = null

    /**
     * Filled by the banner adView callback and destroyed in onDestroy.
     */
    private var topAdView:IAdView? = null

    private var bottomAdView:IAdView? = null

    private var h5Params: H5Params? = null

    /**
     * At most one loading dialog is referenced at a time; showLoadingDialog dismisses the previous
     * one before creating a new one.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * MainScope runs coroutines on the main thread, so their WebView and dialog calls need no
     * thread switch; it is cancelled in onDestroy.
     */
    private var scope = MainScope()

    val gson = Gson()

    /**
     * Created with the no-argument constructor while the activity is constructed, so it posts to
     * the main looper; used only for the loading-dialog timeout.
     */
    private var handler = Handler()

    val pageSize = 51

    /**
     * Lets onResume skip window.onResume on the first resume, which happens right after the page
     * starts loading.
     */
    private var firstResume = true


    /**
     * Splits a raw query on '&' and then '=' without URL-decoding, so callers decode values
     * themselves. Example: "a=1&b=2" gives {a=1, b=2}, and "a=" gives {a=""}. A piece whose '=' is
     * at index 0 or missing is skipped, a repeated key keeps its last value, and in "d=x=y" only
     * "x" is kept for d.
     */
    private fun parseQuery(queryString: String): Map<String, String> {
        val params = mutableMapOf<String, String>()
        if(queryString.isEmpty()){
            return params
        }
        // The string needs an '=' after its first character; otherwise the result is an empty map.
        if (queryString.indexOf("=") > 0) {
            if (queryString.indexOf("&") > 0) {
                val paramArray = queryString.split("&")
                paramArray.forEach {
                    if(it.indexOf("=") > 0){
                        val pair = it.split("=")
                        params[pair[0]] = pair[1]
                    }
                }
            } else {
                val pair = queryString.split("=")
                params[pair[0]] = pair[1]
            }
        }
        return params
    }


    /**
     * Two fixed policy page addresses are returned exactly as given. Any other url is made
     * absolute when it does not start with "http" (this also covers https) by prefixing
     * BaseApp.getBaseWebUrl(). Once the user has agreed to the protocol, a time parameter is added
     * with '?' or '&'. Example: url "/pages/a", base B and time T give "B/pages/a?time=T". With no
     * h5Params the url stays empty; with h5Params but a null url, the !! throws.
     */
    private fun buildStartUrl(): String {
        var startUrl = h5Params?.url ?: ""
        if (startUrl == "https://www.h5-portal.example/pages/privacy.html" || startUrl == "https://www.h5-portal.example/pages/service.html") {
            return startUrl
        }
        h5Params?.apply {
            startUrl = if (url!!.startsWith("http")) url!! else BaseApp.getBaseWebUrl() + url

        }
        if (SPUtils.getInstance().getBoolean("sp_is_agree_protocol")) {
            // Picks the separator by whether a query already exists, e.g. "B/p?x=1" becomes
            // "B/p?x=1&time=T".
            if (startUrl.contains("?")) {
                startUrl =
                    "$startUrl&time=${ARouter.getInstance().navigation(IAppService::class.java).getTime()}"
            } else {
                startUrl =
                    "$startUrl?time=${ARouter.getInstance().navigation(IAppService::class.java).getTime()}"
            }
        }
        return startUrl
    }

    private fun findTopAdLayout(): FrameLayout {
        return findViewById(com.fenriria.app.uikit.R.id.ad_top_layout)
    }

    private fun findBottomAdLayout(): FrameLayout {
        return findViewById(com.fenriria.app.uikit.R.id.ad_bottom_layout)
    }

    /**
     * Looks the view up on every call instead of caching it; all WebView access in the class goes
     * through here.
     */
    private fun findWebView(): WebView {
        return findViewById(R.id.web_view)
    }

    private fun findRefreshLayout(): SwipeRefreshLayout {
        return findViewById(R.id.refresh_layout)
    }

    private fun initTopBar(view: View) {
    }


    /**
     * The hardware back key walks the WebView history first and closes the activity only when no
     * earlier page remains.
     */
    private fun goBackOrFinish() {
        if (findWebView().canGoBack()) {
            findWebView().goBack()
        } else {
            finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_h5)

        // For a deep link only the last path segment is kept, prefixed with "/", so buildStartUrl
        // resolves it against the base web url. Earlier segments and the query are dropped, e.g.
        // ".../x/y/page.html?a=1" becomes "/page.html".
        if (intent.data != null) {
            val data = intent.data as Uri
            h5Params = H5Params().apply {
                this.url = "/" + data.lastPathSegment
            }
        } else {
            h5Params = intent.extras?.let {
                // API 33 and later use the typed getSerializable; older versions cast, which gives
                // null when the extra is missing or of another type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(H5_PARAMS_KEY, H5Params::class.java)
                } else {
                    it.getSerializable(H5_PARAMS_KEY) as? H5Params
                }
            }
        }


        val spUtil = SPUtils.getInstance()
        // Cached ApplicationInfo JSON; when present, its interstitialInterval in seconds replaces
        // the default 30 used to throttle interstitial ads.
        val appInfo = spUtil.getString("appInfo", "")
        if (appInfo != null && appInfo.length > 0) {
            val info = JSON.parseObject(appInfo, ApplicationInfo::class.java)
            interstitialInterval = info.positionConfig.interstitialInterval
        }


        initTopBar(findWebView())

        // Pull-to-refresh is on only when the params ask for it, and off when there are no params.
        findRefreshLayout().isEnabled = h5Params?.isEnableDropDownRefresh ?: false
        //设置下拉刷新触发距离
        findRefreshLayout().setDistanceToTriggerSync((PxUtils.screenWidthPx(this) * 0.4).toInt())
        //设置ChildView是否可以向上滑动
        findRefreshLayout().setOnChildScrollUpCallback { parent, child ->
            findWebView().scrollY > 0
        }
        // Refresh is handed to the page's window.onAppRefresh, and the spinner is hidden after a
        // fixed 1 s whether or not the page has finished.
        findRefreshLayout().setOnRefreshListener {
            findWebView().evaluateJavascript("window.onAppRefresh()", null)
            Handler(Looper.getMainLooper()).postDelayed({
                findRefreshLayout().isRefreshing = false
            }, 1000)
        }

        // JavaScript and DOM storage are needed for the page and its bridge. textZoom 100 stops
        // the system font size from rescaling the page.
        findWebView()?.settings?.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            databaseEnabled = true
            domStorageEnabled = true
            textZoom = 100
            cacheMode = WebSettings.LOAD_DEFAULT
            savePassword = false
            saveFormData = false
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        // The clients are set before loadUrl so that jsbridge links from the first page are
        // already intercepted.
        findWebView().webViewClient = webViewClient
        findWebView().webChromeClient = chromeClient
        findWebView().loadUrl(buildStartUrl())
        // The toolbar back button finishes the activity at once, unlike the hardware back key,
        // which first goes back in the web history.
        findViewById<View>(com.fenriria.app.uikit.R.id.tb_back).setOnClickListener(View.OnClickListener { v: View? -> finish() })

        findViewById<View>(com.fenriria.app.uikit.R.id.toolbar).visibility = if (h5Params?.fullScreen == true) View.GONE else View.VISIBLE
        // A non-empty h5Params title wins. Otherwise the WebView title is used, or the start url
        // when it has none yet, until onReceivedTitle replaces it.
        findViewById<TextView>(com.fenriria.app.uikit.R.id.tv_title).text =
            if (TextUtils.isEmpty(h5Params?.title ?: "")) (findWebView().title
                ?: buildStartUrl()) else h5Params!!.title
        findViewById<View>(com.fenriria.app.uikit.R.id.tv_close_right).visibility = View.GONE
        findViewById<View>(com.fenriria.app.uikit.R.id.tv_back).visibility = View.GONE

        //登录监听
        ApplicationViewModel.loginStatus.observe(this, { isLogin ->
            LogUtils.log("login", "onLoginStateChange")
            // Observers follow this activity's lifecycle. Each change only calls a page hook with
            // no arguments and passes no data.
            findWebView().evaluateJavascript("window.onLoginStateChange()", null)
        })

        ApplicationViewModel.userInfo.observe(this, {
            findWebView().evaluateJavascript("window.onUserInfoChange()", null)
        })

        ApplicationViewModel.wallet.observe(this,{
            findWebView().evaluateJavascript("window.onWallStatisticsChange()", null)
        })
    }

    /**
     * Shows the loading dialog, fetches the mediation config for codeType and shows the ad through
     * IAdService. Every early failure dismisses the dialog and answers the string false to
     * callbackId; a shown ad answers from its callback instead. INTERSTITIAL_FULL is throttled by
     * interstitialInterval, REWARD_VIDEO is also shown as an interstitial, and any other type
     * answers false.
     */
    private fun showInterstitialAd(callbackId: String, codeType: AdCodeType) {
        showLoadingDialog()

        // 创建回调实例
        val callback = object : IAdCallback {
            override fun onError(errorCode: Int?, error: String?) {
                dismissLoadingDialog()
                // The network config request failed or the ad could not be shown; the page gets
                // false.
                findWebView()?.let { sendResponseToJs(it, callbackId, false.toString()) }
            }

            override fun onClose(ext: Map<String, Any?>) {
                dismissLoadingDialog()
                // The answer is true when ext has no non-null "errorMsg", so a close that carries
                // an error message still reports false.
                val success = ext?.get("errorMsg") == null
                findWebView()?.let { sendResponseToJs(it, callbackId, success.toString()) }
            }

            // Exposure only closes the dialog; the page is answered later, on close or error.
            override fun onExposure(ad: Any?) {
                dismissLoadingDialog()
            }

            override fun onClick() {
            }
        }

        // 执行异步操作
        scope.launch {
            val adService = ARouter.getInstance().navigation(IAdService::class.java)
            val codeTypeResponse = NetworkDataSource.getMediationCodeType(codeType)

            if (!codeTypeResponse.isSuccess) {
                dismissLoadingDialog()
                findWebView()?.let { sendResponseToJs(it, callbackId, false.toString()) }
                return@launch
            }


            // The config from the network carries no user, so the current user id is attached
            // before the ad is shown.
            codeTypeResponse.data?.let {
                it.userId = ARouter.getInstance().navigation(IAppService::class.java).userId
            }

            when (codeType) {
                AdCodeType.INTERSTITIAL_FULL -> {
                    // 检查间隔时间
                    val lastAdTime = SPUtils.getInstance().getLong("last_interstitial_time", 0)
                    val currentTime = System.currentTimeMillis()

                    if (currentTime - lastAdTime < interstitialInterval * 1000) {
                        dismissLoadingDialog()
                        findWebView()?.let { sendResponseToJs(it, callbackId, false.toString()) }

                        return@launch
                    }

                    // 更新最后显示时间
                    SPUtils.getInstance().putLong("last_interstitial_time", currentTime)
                    // 显示插页广告
                    adService.showInterstitialAd(
                        this@MainH5Activity,
                        codeTypeResponse.data!!,
                        callback
                    )
                }

                AdCodeType.REWARD_VIDEO -> {
                    adService.showInterstitialAd(
                        this@MainH5Activity,
                        codeTypeResponse.data!!,
                        callback
                    )
                }

                else -> {
                    dismissLoadingDialog()
                    findWebView()?.let { sendResponseToJs(it, callbackId, false.toString()) }
                }
            }
        }
    }

    /**
     * Seconds between interstitial ads; 30 unless onCreate reads a value from the cached app info.
     */
    private var interstitialInterval = 30
    /**
     * Fetches the banner config, sizes it to 100 high and the screen width in dp, and places it in
     * the top or bottom frame. adViewCallback receives the created view so onDestroy can destroy
     * it. The page gets no answer either way; an exception is only reported to the crash reporter.
     */
    private fun showBannerAd(isTop: Boolean, adViewCallback: IValueCallback<IAdView>?) {
        scope.launch {
            try {
                val codeTypeResponse = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER)
                codeTypeResponse.data?.let {
                    // Size is set on the returned config before the success check, and it is used
                    // only when the request succeeded and returned data.
                    it.height = 100
                    it.width = PxUtils.screenWidthDp(this@MainH5Activity).toInt()
                }
                if (codeTypeResponse.isSuccess) {
                    val data = codeTypeResponse.data
                    if (data != null) {
                        val service = ARouter.getInstance().navigation(IAdService::class.java)
                        service.showBannerAd(
                            this@MainH5Activity,
                            viewGroup = if (isTop) { findTopAdLayout() } else findBottomAdLayout(),
                            data,
                            object : IAdCallback {
                                override fun onExposure(ad: Any?) {
                                }

                                override fun onClick() {
                                }

                                override fun onError(errorCode: Int?, error: String?) {
                                }

                                override fun onClose(ext: Map<String, Any?>) {
                                }
                            },
                            adView = adViewCallback
                        )
                    }
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }
        }
    }

    /**
     * Clears the field as well, so a later call, such as the 10-second timeout, finds nothing left
     * to dismiss.
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismissDialog()
        loadingDialog = null
    }

    /**
     * Replaces any dialog already showing and posts a dismissal after 10 s, so the dialog goes
     * away even when neither an ad callback nor the page's hide_loading_dialog ever arrives.
     */
    private fun showLoadingDialog() {
        loadingDialog?.dismissDialog()
        loadingDialog = LoadingDialog()
        loadingDialog?.showDialog(supportFragmentManager)
        handler.postDelayed(
            {
                dismissLoadingDialog()
            },
            10000
        )
    }

    /**
     * After the user picks an image, it is uploaded to object storage under the current user id,
     * and the returned url is saved on the server through updateAvatar. On success the cached user
     * is updated and pushed through updateUserInfo, and uploadCallbackId gets true; otherwise the
     * server message is shown as a toast and the page gets false. It requires
     * ApplicationViewModel.userInfo to hold a value, or the !! throws.
     */
    private fun pickAvatar() {
        openSinglePictureSelector(this) { path ->
            scope.launch {
                showLoadingDialog()
                val service = ARouter.getInstance().navigation(IOssService::class.java)
                val url: String = service.uploadImage(ApplicationViewModel.userInfo.value!!.id.toString(), path)
                val response = NetworkDataSource.updateAvatar(url)
                dismissLoadingDialog()
                if (response.isSuccess) {
                    ApplicationViewModel.userInfo.value?.avatar = url
                    ApplicationViewModel.updateUserInfo(ApplicationViewModel.userInfo.value!!)
                    findWebView()?.apply {
                        sendResponseToJs(this, uploadCallbackId ?: "", true.toString())
                    }
                } else {
                    ToastUtils.showLong(response.message)
                    findWebView()?.apply {
                        sendResponseToJs(this, uploadCallbackId ?: "", false.toString())
                    }
                }
            }
        }
    }

    /**
     * Builds a call to window.JSBridge._handleMessageFromNative. requestId goes inside double
     * quotes, and data is inserted as raw JavaScript, so callers pass "true"/"false" or a JSON
     * string. Example: id "7" and data "true" give responseId:"7",responseData:true.
     */
    fun sendResponseToJs(webView: WebView, requestId: String, data: String) {
        val script = "window.JSBridge._handleMessageFromNative({ " +
                "responseId:\"$requestId\"," +
                "responseData:$data})"
        webView.evaluateJavascript(script, null)
    }

    /**
     * Receives the set_result data from a child page opened through start, and passes it to this
     * page's window.onActivityResult as a single-quoted string.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == H5_REQUEST_CODE) {
            val params = data?.getStringExtra("data") ?: ""
            // 转义后再拼入 JS 单引号字符串
            val escapedParams = params.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")

            findWebView().apply {
                evaluateJavascript("window.onActivityResult('$escapedParams')", null)
            }

        }
    }

    /**
     * The cancel lambda answers null so the page's file input is released. A picked path is turned
     * into a content Uri through the FileProvider authority packageName + ".me.provider" and
     * delivered as a one-element array. The callback is cleared after either outcome.
     */
    private fun selectImage() {
        openSinglePictureSelector(this, { fileChooserCallback?.onReceiveValue(null); fileChooserCallback = null }) { path ->
            val photoFile = File(path)
            val authorityUri: Uri = FileProvider.getUriForFile(this, packageName + ".me.provider", photoFile)
            intent.apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            fileChooserCallback?.onReceiveValue(arrayOf(authorityUri))
            fileChooserCallback = null
        }
    }

    /**
     * Page lifecycle overrides only call super. Both shouldOverrideUrlLoading forms go to
     * handleJsBridge, so the old string form and the request form behave the same: jsbridge
     * addresses are consumed, and every other address loads in the WebView.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleJsBridge(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleJsBridge(view, request.url.toString())
        }
    }

    private fun handleJsBridge(webView: WebView, url: String): Boolean {
        if (url.startsWith("jsbridge://")) {
            val currentUrl = java.net.URL(webView.getUrl())
            val protocol = currentUrl.protocol
            val host = currentUrl.host
            val params = if (currentUrl.query != null) {
                parseQuery(currentUrl.query)
            } else mapOf()
            val token = params["token"]
            val webOrigin = "$protocol://$host${if (currentUrl.port > 0) ":${currentUrl.port}" else ""}"
            // java.net.URL throws MalformedURLException for an unknown scheme, so the scheme is
            // swapped for http before the host and query are read.
            val url = java.net.URL(url.replace("jsbridge://", "http://"))

            val query = url.query ?: ""
            val paramMap = parseQuery(query)

            val action = url.host
            val requestId = paramMap["callbackId"]
            if (action == "navigate_close") {
                (webView.context as Activity).finish()
            }
            // Stores the decoded data with RESULT_OK; the caller receives it when this activity
            // finishes. A missing data argument becomes the text "null".
            if(action == "set_result") {
                val intent = Intent()
                intent.putExtra("data",URLDecoder.decode(paramMap["data"].toString(), "utf-8"))
                setResult(RESULT_OK,intent)
            }
            if (action == "isAppInstalled") {
                val isInstalled = AppUtils.isAppInstalled(paramMap["packageName"])
                sendResponseToJs(
                    webView,
                    requestId ?: "",
                    Gson().toJson(mapOf("isInstalled" to isInstalled))
                )
            }
            if (action == "launcher_app") { //打开app
                // Opens the package's launcher activity in its own task; a package with no
                // launcher entry is ignored, and the page gets no answer.
                val intent = packageManager.getLaunchIntentForPackage(paramMap["packageName"].toString())
                if (intent != null) {
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    startActivity(intent)
                }
            }

            // Reloads after logout so the page starts again in the logged-out state.
            if (action == "login_out") {
                ARouter.getInstance().navigation(IAppService::class.java).logout()
                webView.reload()
            }

            if (action == "login") { // 登录
                ARouter.getInstance().build("/appLogin/login").navigation(this@MainH5Activity)
            }
            if (action == "getShortMovieClassify") {
                ARouter.getInstance().navigation(IAdService::class.java).fetchShortMovieCategories({
                    sendResponseToJs(webView, requestId ?: "", JSON.toJSONString(it))
                })
            }

            // A missing id becomes 0; an id that is not a number throws NumberFormatException.
            if (action == "playShorMovie") {
                ARouter.getInstance().navigation(IAdService::class.java).openShortMovieDetail(this@MainH5Activity, (paramMap["id"] ?: "0").toLong())

            }
            if (action == "searchShortMovie") {
                val classify = URLDecoder.decode(paramMap["classify"] ?: "", "utf-8")
                // A missing page number becomes 1, and the results go back as fastjson JSON.
                val page = (paramMap["page"] ?: "1").toInt()
                val service = ARouter.getInstance().navigation(IAdService::class.java)
                service.queryPage(classify,page,callback = {
                    sendResponseToJs(webView, requestId ?: "", JSON.toJSONString(it))
                })
            }
            if (action == "show_customer_dialog") {// 显示客服
                ARouter.getInstance().navigation(IAppService::class.java).showCustomerDialog(supportFragmentManager)
            }
            // Auth data is sent only when the current page's origin passes BaseApp.isAppWebOrigin;
            // any other origin gets no answer at all. The reply holds the token, the app_id string
            // resource and the device id.
            if (action == "get_auth_info" && BaseApp.isAppWebOrigin(webOrigin)) {// 获取用户认证信息
                val iAppService = ARouter.getInstance().navigation(IAppService::class.java)
                sendResponseToJs(webView, requestId ?: "", Gson().toJson(mapOf(
                    "token" to iAppService.token,
                    "appId" to BaseApp.context.getString(com.fenriria.app.common.R.string.app_id),
                    "deviceId" to ApplicationViewModel.getDeviceId()
                )))
            }

            if (action == "hide_loading_dialog") {// 隐藏加载框
                dismissLoadingDialog()
            }
            if(action == "show_sign_reward_dialog") { //显示签到弹窗
                val amount = paramMap["amount"] ?: ""
                // The dialog's callback answers true to the request; closing the dialog without
                // that callback sends nothing.
                val signDialog = ARouter.getInstance().navigation(IAdService::class.java).createSignDialog<BaseDialogFragment>(
                    amount,
                    callback = {
                        findWebView()?.apply {
                            sendResponseToJs(this, requestId ?: "", true.toString())
                        }
                    })
                signDialog.showDialog(supportFragmentManager)
            }

            if (action == "show_loading_dialog") {// 显示加载框
                showLoadingDialog()
            }

            if (action == "show_reward_dialog") {//显示奖励dialog
                // Count arguments default to 0 and must be integers; rewardDesc is URL-decoded,
                // and the other values are passed as given.
                val rewardDialog = ARouter.getInstance().navigation(IAdService::class.java).createRewardDialog<BaseDialogFragment>(
                    amount = paramMap["amount"] ?: "",
                    integral = paramMap["integral"] ?: "",
                    rewardCount = (paramMap["rewardCount"] ?: "0").toInt(),
                    rewardTotalCount = (paramMap["rewardTotalCount"] ?: "0").toInt(),
                    rewardDesc = URLDecoder.decode(paramMap["rewardDesc"] ?: "", "UTF-8"),
                    callback = {
                        findWebView()?.apply {
                            sendResponseToJs(this, requestId ?: "", true.toString())
                        }
                    })

                rewardDialog.showDialog(supportFragmentManager)
            }
            if (action == "show_top_banner_ad") { // 显示头部 广告栏位
                // Keeps the created view so onDestroy can destroy it; a second request replaces
                // the stored reference.
                showBannerAd(true, adViewCallback = { this@MainH5Activity.topAdView = it })
            }
            if (action == "show_bottom_banner_ad") { // 显示底部 广告栏位
                showBannerAd(false, adViewCallback = { this@MainH5Activity.bottomAdView = it })
            }

            // Needs a login. The data argument is URL-encoded AdShowParams JSON, whose userId is
            // overwritten with the current user. On error the page gets isSuccess as the string
            // "false" with errorMsg showAdFail. On close isSuccess is a boolean that is true when
            // errorMsg is empty, and the ext value nextCPM is sent under the key nextCmp.
            if (action == "show_reward_ad") { // 显示激励广告
                val isLogin = ARouter.getInstance().navigation(IAppService::class.java).isLogin
                if (!isLogin) {
                    ARouter.getInstance().build("/appLogin/login").navigation(this@MainH5Activity)
                    return true
                }
                val data = paramMap["data"].toString()
                val dataJson = URLDecoder.decode(data, "utf-8")
                val codeParams = gson.fromJson(dataJson, AdShowParams::class.java)
                codeParams.userId = ARouter.getInstance().navigation(IAppService::class.java).userId
                showLoadingDialog()
                val service = ARouter.getInstance().navigation(IAdService::class.java)
                service.showRewardAd(
                    this@MainH5Activity,
                    codeParams,
                    true,
                    object : IAdCallback {
                        override fun onExposure(ad: Any?) {
                            dismissLoadingDialog()
                        }

                        override fun onClick() {

                        }

                        override fun onError(errorCode: Int?, error: String?) {
                            dismissLoadingDialog()
                            ToastUtils.showLong(error)
                            sendResponseToJs(
                                webView, requestId ?: "", Gson().toJson(
                                    mapOf(
                                        "isSuccess" to false.toString(),
                                        "errorMsg" to "showAdFail",
                                        "requestId" to codeParams.requestId
                                    )
                                )
                            )
                        }

                        override fun onClose(ext: Map<String, Any?>) {
                            val errorMsg = (ext["errorMsg"]?.toString() ?: "")
                            val nextCMP = (ext["nextCPM"]?.toString() ?: "")
                            dismissLoadingDialog()
                            sendResponseToJs(
                                webView, requestId ?: "", Gson().toJson(
                                    mapOf(
                                        "isSuccess" to errorMsg.isEmpty(),
                                        "errorMsg" to errorMsg,
                                        "requestId" to codeParams.requestId,
                                        "nextCmp" to nextCMP,
                                    )
                                )
                            )
                        }

                    }
                )
            }

            if (action == "show_interstitial_ad") { // 显示插页广告 INTERSTITIAL_FULL
                showInterstitialAd(requestId ?: "", AdCodeType.INTERSTITIAL_FULL)
            }

            // nativePageType selects the target. Types 0, 2, 4, 5 and 6 need a login and open a
            // routed page; 0 also passes walletType and appId as ints when present. Types 1 and 3
            // pass 2 and 1 to IAppService's navigation callback and finish, and do nothing when no
            // callback is set. Unknown types are ignored.
            if (action == "open_native_page" && paramMap.containsKey("nativePageType")) { //打开app对应的原生页面
                val type = paramMap["nativePageType"] ?: ""
                when (type) {
                    "0" -> { // 提现
                        val walletType = paramMap["walletType"] ?: ""
                        val appId = paramMap["appId"] ?: ""
                        val isLogin = ARouter.getInstance().navigation(IAppService::class.java).isLogin
                        if (!isLogin) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this@MainH5Activity)
                            return true
                        }
                        val postcard = ARouter.getInstance().build("/appMain/WalletWithdrawActivity")
                        if (walletType.isNotEmpty()) {
                            postcard.withInt("walletType", walletType.toInt())
                        }
                        if (appId.isNotEmpty()) {
                            postcard.withInt("appId", appId.toInt())
                        }
                        postcard.navigation(this@MainH5Activity)
                    }
                    "1" -> {
                        val navigationCallback = ARouter.getInstance().navigation(IAppService::class.java).getNavigationCallback()
                        if (navigationCallback != null) {
                            navigationCallback.onValue(2)
                            this@MainH5Activity.finish()
                        }
                    }
                    "2" -> { // 团队
                        val isLogin = ARouter.getInstance().navigation(IAppService::class.java).isLogin
                        if (!isLogin) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this@MainH5Activity)
                            return true
                        }
                        ARouter.getInstance().build("/appMain/team").navigation(this@MainH5Activity)
                    }
                    "3" -> {
                        val navigationCallback = ARouter.getInstance().navigation(IAppService::class.java).getNavigationCallback()
                        if (navigationCallback != null) {
                            navigationCallback.onValue(1)
                            this@MainH5Activity.finish()
                        }
                    }

                    "4" -> { // 钱包记录
                        val isLogin = ARouter.getInstance().navigation(IAppService::class.java).isLogin
                        if (!isLogin) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this@MainH5Activity)
                            return true
                        }
                        ARouter.getInstance().build("/appMain/WalletReportActivity").navigation(this@MainH5Activity)
                    }

                    "5" -> { // 设置
                        val isLogin = ARouter.getInstance().navigation(IAppService::class.java).isLogin
                        if (!isLogin) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this@MainH5Activity)
                            return true
                        }
                        ARouter.getInstance().build("/appMain/setting").navigation(this@MainH5Activity)
                    }

                    "6" -> { // 个人信息
                        val isLogin = ARouter.getInstance().navigation(IAppService::class.java).isLogin
                        if (!isLogin) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this@MainH5Activity)
                            return true
                        }
                        ARouter.getInstance().build("/appMain/userInfo").navigation(this@MainH5Activity)
                    }

                    else -> {}
                }
            }

            if (action == "upload_avatar") { // 上传头像
                // Only an explicit false sends the user to login; a login status that has no value
                // yet goes on to the upload.
                if (ApplicationViewModel.loginStatus.value == false) {
                    ARouter.getInstance().build("/appLogin/login").navigation(this@MainH5Activity)
                    return true
                }
                // The id is stored because the answer comes later, from pickAvatar. After a
                // permission request, onRequestPermissionsResult resumes with pickAvatar because
                // no file chooser callback is pending.
                uploadCallbackId = requestId
                if (PermissionUtils.hasStoragePermissions(this@MainH5Activity)) {
                    pickAvatar()
                } else {
                    PermissionUtils.requestStoragePermissions(this@MainH5Activity)
                }
            }

            if (action == "navigate_open_url") { // 打开第三方连接
                // Hands the decoded url to whatever app handles ACTION_VIEW; when none exists the
                // request is dropped.
                val urlIntent = Intent().apply {
                    setAction(Intent.ACTION_VIEW)
                    setData(Uri.parse(URLDecoder.decode(paramMap["url"] ?: "", "utf-8")))
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                };
                try {
                    webView.context.startActivity(urlIntent)
                } catch (e: ActivityNotFoundException) {
                    // no installed app opens this address
                }
            }

            if (action == "navigate_to") { //打开H5
                val path = paramMap["path"]
                // fullScreen is true only for a value that reads "true" in any letter case;
                // missing or other values give false.
                val isFullScreen = if (paramMap.containsKey("fullScreen")) {
                    (paramMap["fullScreen"].toString()).lowercase(Locale.ROOT) == "true"
                } else false
                val pageParams = H5Params()
                pageParams.apply {
                    this.url = URLDecoder.decode(path, "utf-8")
                    fullScreen = isFullScreen
                    title = URLDecoder.decode(paramMap["title"] ?: "", "utf-8")
                }
                // Started through start, so from an Activity the child's set_result data comes
                // back to onActivityResult.
                H5Activity.start(webView.context, pageParams);
            }

            if ("copy_to_clipboard" == action) { // 使用js 支持复制业务
                paramMap["content"]?.let { URLDecoder.decode(it, "utf-8").copyToClipboard(this@MainH5Activity) }
            }

            if ("share_to_wx" == action) { // 微信分享
                val scene: String? = paramMap["scene"]
                // type "1" shares the decoded imgData as an image and any other type shares a
                // link; in both cases scene "1" goes to moments and any other scene to a friend.
                if (paramMap["type"] == "1") { // 分享图片
                    val imgData: String? = URLDecoder.decode(paramMap["imgData"].toString(), "utf-8")
                    if (scene != "1") {
                        ARouter.getInstance().navigation(IWeChatService::class.java).shareImageToFriend(this@MainH5Activity, imgData ?: "")
                    } else {
                        ARouter.getInstance().navigation(IWeChatService::class.java).shareImageToMoments(this@MainH5Activity, imgData ?: "")
                    }
                } else { // 分享连接
                    val url = URLDecoder.decode(paramMap["url"].toString(), "utf-8")
                    val title = URLDecoder.decode(paramMap["title"].toString(), "utf-8")
                    val des = URLDecoder.decode(paramMap["description"].toString(), "utf-8")
                    val imgData: String? = URLDecoder.decode(paramMap["thumbData"].toString(), "utf-8")
                    if (scene == "1") {
                        ARouter.getInstance().navigation(IWeChatService::class.java).shareWebPageToMoments(this@MainH5Activity, url, title, des, imgData ?: "")
                    } else {
                        ARouter.getInstance().navigation(IWeChatService::class.java).shareWebPageToFriend(this@MainH5Activity, url, title, des, imgData ?: "")
                    }
                }
            }
            // Every jsbridge address is consumed, including unknown actions, so the WebView never
            // tries to load one.
            return true
        } else return false
    }

    private val chromeClient = object : WebChromeClient() {
        // The page's title replaces the toolbar title set in onCreate, including a title given in
        // h5Params.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (title != null) {
                findViewById<TextView>(com.fenriria.app.uikit.R.id.tv_title).setText(title)
            }
        }

        // Returning true tells the WebView the callback will be answered later. fileChooserParams
        // is not read, so every file input opens the single-picture picker, directly or after a
        // permission request.
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            fileChooserCallback = filePathCallback
            if (PermissionUtils.hasStoragePermissions(this@MainH5Activity)) {
                selectImage()
            } else {
                PermissionUtils.requestStoragePermissions(this@MainH5Activity)
            }
            return true
        }
    }

    /**
     * Banner views are destroyed before super. Cancelling the scope stops pending ad config and
     * upload coroutines, so their answers never reach the page.
     */
    override fun onDestroy() {
        topAdView?.destroy()
        bottomAdView?.destroy()
        super.onDestroy()
        scope.cancel()
    }

    /**
     * Consumes the back key so the web history is walked before the activity closes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A grant resumes whichever flow asked: the file chooser when a callback is pending, otherwise
     * the avatar pick. A denial releases a pending file input with null and shows the permission
     * dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionUtils.REQUEST_CODE_PERMISSIONS) {
            if (PermissionUtils.hasStoragePermissions(this)) {
                if (fileChooserCallback != null) selectImage() else pickAvatar()
            } else {
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
                PermissionUtils.showPermissionDialog(this)
            }
        }
    }

    /**
     * The status bar is styled on every resume. With params, the font colour follows darkFont and
     * the spacer view is used only when the page is not full screen; without params the font is
     * dark. Then window.onResume is called on every resume except the first.
     */
    override fun onResume() {
        super.onResume()
        h5Params?.let {
            val immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(it.darkFont) // 状态栏字体是否深色
                .fitsSystemWindows(false)
                .navigationBarColor(com.fenriria.app.resource.R.color.transparent)
            if (!it.fullScreen) {
                immersionBar.statusBarView(findViewById<View>(com.fenriria.app.uikit.R.id.start_bar_view))
            }
            immersionBar.init()
            immersionBar.init()
        } ?: let {
            ImmersionBar.with(this)
                .statusBarDarkFont(true) // 状态栏字体是深色
                .navigationBarColor(com.fenriria.app.resource.R.color.transparent)
                .init()
        }

        if (!firstResume) {
            findWebView().evaluateJavascript("window.onResume()", null)
        }else {
            firstResume = false
        }
    }
}
