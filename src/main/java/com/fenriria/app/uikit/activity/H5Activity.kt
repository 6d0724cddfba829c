package com.fenriria.app.uikit.activity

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
import com.fenriria.app.uikit.R
import com.fenriria.app.uikit.ext.openSinglePictureSelector
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.net.URL
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One screen per page; nested pages opened through navigate_to are further instances of this
 * activity, started for a result so they can report back to their parent.
 */
class H5Activity : AppCompatActivity() {
    /**
     * MainScope runs its coroutines on the main thread, so they can touch views and the WebView
     * directly; onDestroy cancels it, which stops pending ad and avatar requests.
     */
    var scope: CoroutineScope = MainScope()
    private val gson = Gson()
    /**
     * The no-argument Handler binds to the looper of the constructing thread; the activity is
     * constructed on the main thread. Only showLoading's auto-hide timer uses it.
     */
    private var handler: Handler = Handler()
    /**
     * Set by onShowFileChooser and held until a picture is chosen, the picker is cancelled, or
     * permission is denied; each of those paths clears it. onRequestPermissionsResult reads
     * whether it is null to tell a file-chooser request from an avatar request.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null


    /**
     * Remembers the upload_avatar callbackId, because pickAvatar may only run later, after a
     * permission grant, and must still answer the request that started it.
     */
    private var pendingCallbackId: String? = null


    companion object {
        /**
         * Bundle key for the Serializable H5Params; onCreate reads it back with the same key.
         */
        const val EXTRA_H5_PARAMS = "H5Params"
        /**
         * Request code for child H5Activity instances; onActivityResult forwards a result to the
         * page only when it carries this code.
         */
        private const val REQUEST_CODE_H5 = 101

        /**
         * When the context is an Activity, the child is started for a result, so a child page's
         * set_result reaches the parent's onActivityResult. Any other context gets a plain start
         * and no result.
         */
        fun start(context: Context, h5Params: H5Params) {
            val intent = Intent(context, H5Activity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_H5_PARAMS, h5Params)
            intent.putExtras(bundle)
            if (context is Activity) {
                context.startActivityForResult(intent, REQUEST_CODE_H5)
            } else {
                context.startActivity(intent)
            }
        }
    }

    val flags = 51


    /**
     * Banner views handed back by showBannerAd's callback; they are kept only so that onDestroy
     * can destroy them.
     */
    private var topAdView: IAdView? = null
    private var bottomAdView: IAdView? = null
    /**
     * The first onResume follows onCreate directly, while the page is still loading. This flag
     * suppresses window.onResume for that call, so the page hears only real returns to the
     * foreground.
     */
    private var firstResume: Boolean = true
    private var params: H5Params? = null
    private var loadingDialog: LoadingDialog? = null
    private val topAdLayout: FrameLayout by lazy {
        findViewById(R.id.ad_top_layout)
    }
    private val bottomAdLayout: FrameLayout by lazy {
        findViewById(R.id.ad_bottom_layout)
    }
    /**
     * Minimum gap in seconds between interstitial ads shown through showAd. onCreate replaces the
     * default from the cached appInfo, and showAd multiplies it by 1000 to compare against
     * milliseconds.
     */
    private var interstitialInterval: Int = 30
    /**
     * Lazy lookup; it must not be read before setContentView in onCreate, since the view does not
     * exist until then.
     */
    private val webView: WebView by lazy {
        findViewById(R.id.web_view)
    }
    val refreshLayout: SwipeRefreshLayout by lazy {
        findViewById(R.id.refresh_layout);
    };

    /**
     * Splits a raw query string on '&' and '=' without URL-decoding, so callers decode individual
     * values themselves. Example: "callbackId=7&packageName=a.b" gives {callbackId=7,
     * packageName=a.b}. A piece counts only when its '=' sits after position 0, so "=x" is
     * skipped. With "k=a=b" only "a" is kept, an empty value such as "k=" maps to "", and a
     * repeated key keeps its last value.
     */
    private fun parseQuery(queryString: String): Map<String, String> {
        val queryParams = mutableMapOf<String, String>()
        if (queryString.isEmpty()) return queryParams
        // A query with no key=value pair at all yields an empty map.
        if (queryString.indexOf("=") > 0) {
            // The multi-pair branch needs a '&' after the first character; otherwise the whole
            // string is treated as a single pair.
            if (queryString.indexOf("&") > 0) {
                val strings = queryString.split("&")
                for (string in strings) {
                    if (string.indexOf("=") > 0) {
                        val split = string.split("=")
                        queryParams[split[0]] = split[1];
                    }
                }
            } else {
                val split = queryString.split("=")
                queryParams[split[0]] = split[1];
            }
        }
        return queryParams
    }

    /**
     * Both overloads of shouldOverrideUrlLoading go to handleJsBridge. Returning true stops the
     * WebView from navigating to the address; false lets it load the address itself.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }


        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

        }

        // Older API overload, which receives the URL as a string.
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return this@H5Activity.handleJsBridge(view, url)
        }


        // Newer overload; it takes the URL out of the request, so both overloads apply the same
        // bridge rules.
        override fun shouldOverrideUrlLoading(
            view: WebView, request: WebResourceRequest
        ): Boolean {
            val url: String = request.url.toString()
            return handleJsBridge(view, url)
        }

        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest?, error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)

        }
    }

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Replaces the toolbar title that onCreate set, whenever the page reports its own
            // title.
            if (null != title) findViewById<TextView>(R.id.tv_title).text = title
        }

        // Answers a page's file input. Returning true tells the WebView that the app will deliver
        // the result later through filePathCallback.
        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            fileCallback = filePathCallback
            if (PermissionUtils.hasStoragePermissions(this@H5Activity)) {
                openFileChooser()
            } else {
                // Once the user answers the permission request, onRequestPermissionsResult sees a
                // non-null fileCallback and opens the chooser.
                PermissionUtils.requestStoragePermissions(this@H5Activity)
            }
            return true
        }
    }

    /**
     * Turns H5Params.url into a loadable address. Relative paths get BaseApp.getBaseWebUrl()
     * prefixed: "/task" becomes the base URL plus "/task". Addresses starting with "http", which
     * includes "https", and the two fixed document addresses stay unchanged. With no params the
     * result is "". onCreate calls it twice, once to load and once as a title fallback.
     */
    private fun resolveStartUrl(): String {
        var startUrl = params?.url ?: ""
        if (startUrl == "https://www.shop.example/docs/privacy.html" || startUrl == "https://www.shop.example/docs/service.html") {

        } else {
            params?.run {
                if (!params!!.url!!.startsWith("http")) {
                    startUrl = BaseApp.getBaseWebUrl() + params!!.url;
                }
            }
        }

        return startUrl
    }


    /**
     * The back key walks the WebView's history first and closes the screen only when no earlier
     * page remains.
     */
    private fun goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    // 处理网页通过 jsbridge:// 发起的调用
    private fun handleJsBridge(webView: WebView, url: String): Boolean {
        if (url.startsWith("jsbridge://")) {
            // The origin comes from the page currently loaded in the WebView, not from the bridge
            // address; get_auth_info uses it to decide whether to answer.
            val webUrl = URL(webView.url)
            val protocol = webUrl.protocol
            val host = webUrl.host
            val webOrigin = "$protocol://$host${if (webUrl.port > 0) ":${webUrl.port}" else ""}"
            val queryParams: Map<String, String> =
                if (webUrl.query == null) emptyMap() else parseQuery(webUrl.query)
            val token = queryParams["token"]
            // Swapping the scheme lets java.net.URL parse the bridge address, so the action
            // arrives as the host and the parameters as the query.
            val originUrl = url.replace("jsbridge://", "http://")
            val originWebUrl = URL(originUrl)
            val jsBridgeQueryParams = parseQuery(originWebUrl.query ?: "")
            val action = originWebUrl.host
            val callbackId = jsBridgeQueryParams["callbackId"]
            // finish() only schedules teardown; the remaining checks still run and the method
            // returns true.
            if (action == "navigate_close") {
                (webView.context as Activity).finish()
            }
            // The decoded data string becomes this activity's result. When the screen closes, the
            // parent's onActivityResult escapes it and hands it to window.onActivityResult. A
            // missing data parameter turns into the text "null".
            if (action == "set_result") {
                val intent = Intent()
                intent.putExtra("data", URLDecoder.decode(jsBridgeQueryParams["data"].toString(), "utf-8"))
                setResult(Activity.RESULT_OK, intent)
            }
            // Answers at once with {"isInstalled":true} or {"isInstalled":false} and returns
            // without running the other checks.
            if (action == "isAppInstalled") {
                val isInstalled = AppUtils.isAppInstalled(jsBridgeQueryParams["packageName"])
                sendResponse(webView, callbackId ?: "", Gson().toJson(mapOf("isInstalled" to isInstalled)))
                return true
            }
            // Starts another app's launcher activity in a new or reset task. Nothing happens when
            // the package has no launch intent, and the page gets no response either way.
            if (action == "launcher_app") {
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(
                    jsBridgeQueryParams["packageName"].toString()
                )
                if (launchIntentForPackage != null) {

                    launchIntentForPackage.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    startActivity(launchIntentForPackage)

                }
                return true
            }

            // Logs out, then reloads the page so that it reads the new state.
            if (action == "login_out") {
                ARouter.getInstance().navigation(IAppService::class.java).logout()
                webView.reload()
            }

            if (action == "login") {
                ARouter.getInstance().build("/appLogin/login").navigation(this)
            }
            if (action == "navigate_to_short_video") {
                ARouter.getInstance().build("/moduleAd/shortVideo").navigation(this)
            }
            // The response is sent asynchronously from the service callback, serialized with
            // fastjson instead of Gson.
            if (action == "getShortMovieClassify") {
                ARouter.getInstance().navigation(IAdService::class.java).fetchShortMovieCategories {
                    sendResponse(webView, callbackId ?: "", JSON.toJSONString(it))
                }
            }
            if (action == "playShorMovie") {
                // Uses movie id 0 when the page leaves id out.
                var movieId = jsBridgeQueryParams["id"] ?: "0"
                ARouter.getInstance().navigation(IAdService::class.java).openShortMovieDetail(this, movieId.toLong())
            }
            if (action == "searchShortMovie") {
                // Search parameters: the classify value is URL-decoded, and the page number
                // defaults to 1.
                val classify = URLDecoder.decode(jsBridgeQueryParams["classify"] ?: "", "utf-8")
                val pageIndex = jsBridgeQueryParams["page"] ?: "1"
                val adService = ARouter.getInstance().navigation(IAdService::class.java)
                adService.queryPage(classify, pageIndex.toInt()) {
                    sendResponse(webView, callbackId ?: "", JSON.toJSONString(it))
                }
            }
            if (action == "show_customer_dialog") {
                ARouter.getInstance().navigation(IAppService::class.java).showCustomerDialog(supportFragmentManager)
            }
            // Token, app id and device id go out only when the loaded page's origin passes
            // BaseApp.isAppWebOrigin; otherwise the page receives no response at all.
            if (action == "get_auth_info" && BaseApp.isAppWebOrigin(webOrigin)) {
                val appService = ARouter.getInstance().navigation(IAppService::class.java)
                sendResponse(
                    webView, callbackId ?: "", Gson().toJson(
                        mapOf(
                            "token" to appService.getToken(),
                            "appId" to BaseApp.context.getString(com.fenriria.app.common.R.string.app_id),
                            "deviceId" to ApplicationViewModel.getDeviceId()
                        )
                    )
                )
            }
            if (action == "hide_loading_dialog") {
                hideLoading()
            }
            // Shows the sign-in reward dialog and answers "true" only when the dialog's callback
            // fires. The webView?.run guard protects that later callback.
            if (action == "show_sign_reward_dialog") {
                val amount = jsBridgeQueryParams["amount"] ?: ""
                val successDialog =
                    ARouter.getInstance().navigation(IAdService::class.java).createSignDialog<BaseDialogFragment>(amount) {
                        this@H5Activity.webView?.run {
                            sendResponse(this, callbackId ?: "", "true")
                        }
                    }
                successDialog.showDialog(supportFragmentManager)
            }
            if (action == "show_loading_dialog") {
                showLoading()
            }
            // The two reward counts default to "0" and are parsed as Int. rewardDesc is
            // URL-decoded; amount and integral are passed on as received.
            if (action == "show_reward_dialog") {
                val amount = jsBridgeQueryParams["amount"] ?: ""
                val integral = jsBridgeQueryParams["integral"] ?: ""
                val rewardCount = jsBridgeQueryParams["rewardCount"] ?: "0"
                val totalRewardCount = jsBridgeQueryParams["rewardTotalCount"] ?: "0"
                val rewardDesc = jsBridgeQueryParams["rewardDesc"] ?: ""
                val decodedRewardDesc = URLDecoder.decode(rewardDesc, "UTF-8")
                val adService = ARouter.getInstance().navigation(IAdService::class.java)
                val successDialog = adService.createRewardDialog<BaseDialogFragment>(
                    amount, integral, rewardCount.toInt(), totalRewardCount.toInt(), decodedRewardDesc
                ) {
                    this@H5Activity.webView?.run {
                        sendResponse(this, callbackId ?: "", "true")
                    }
                }
                successDialog.showDialog(supportFragmentManager)
            }

            // Each banner callback stores the returned view so that onDestroy can release it.
            if (action == "show_top_banner_ad") {
                showBannerAd(true) {
                    topAdView = it
                }
            }
            if (action == "show_bottom_banner_ad") {
                showBannerAd(false) {
                    bottomAdView = it
                }
            }

            // A logged-out user is sent to login, and the page gets no response for this request.
            // Otherwise the data parameter, URL-encoded JSON of AdShowParams, is decoded, and
            // userId is overwritten with the logged-in user's id.
            if (action == "show_reward_ad") {
                val appService = ARouter.getInstance().navigation(IAppService::class.java)
                if (!appService.isLogin()) {
                    ARouter.getInstance().build("/appLogin/login").navigation(this)
                    return true
                }
                val adShowParams: AdShowParams = gson.fromJson(
                    URLDecoder.decode(jsBridgeQueryParams["data"].toString(), "utf-8"),
                    AdShowParams::class.java
                )
                adShowParams.userId = appService.userId
                // The loading dialog closes on error, close or exposure, or after showLoading's
                // 10-second timer.
                showLoading()
                val adService: IAdService = ARouter.getInstance().navigation(IAdService::class.java)
                adService.showRewardAd(
                    this, adShowParams, true, object : IAdCallback {
                        override fun onError(errorCode: Int?, error: String?) {
                            hideLoading()
                            ToastUtils.showLong(error)
                            // On this error path the page receives isSuccess as the string
                            // "false", whereas onClose sends a boolean.
                            val element = Gson().toJson(
                                mapOf(
                                    "isSuccess" to "false",
                                    "errorMsg" to "showAdFail",
                                    "requestId" to adShowParams.requestId
                                )
                            )
                            sendResponse(webView, callbackId ?: "", element)
                        }

                        override fun onClose(ext: Map<String, Any?>) {
                            hideLoading()
                            // isSuccess is true when ext has no errorMsg or an empty one. Example:
                            // ext {nextCPM=12} gives
                            // {"isSuccess":true,"errorMsg":"","requestId":...,"nextCmp":"12"}. The
                            // value read from "nextCPM" is sent under the key "nextCmp".
                            val errorMsg = ext["errorMsg"]?.toString() ?: ""
                            val nextCpm = ext["nextCPM"]?.toString() ?: ""
                            val element = Gson().toJson(
                                mapOf(
                                    "isSuccess" to (errorMsg.isEmpty()),
                                    "errorMsg" to (errorMsg),
                                    "requestId" to adShowParams.requestId,
                                    "nextCmp" to nextCpm
                                )
                            )
                            sendResponse(webView, callbackId ?: "", element)
                        }

                        override fun onExposure(ad: Any?) {
                            hideLoading()
                        }

                        override fun onClick() {}
                    })
            }

            // Shows an interstitial with page-supplied parameters, with no login check and no rate
            // limit. It answers a bare true or false.
            if (action == "show_interstitial_ad_params") {
                val adService = ARouter.getInstance().navigation(IAdService::class.java)
                val adShowParams: AdShowParams = gson.fromJson(
                    URLDecoder.decode(jsBridgeQueryParams["data"].toString(), "utf-8"),
                    AdShowParams::class.java
                )
                adShowParams.userId = ARouter.getInstance().navigation(IAppService::class.java).userId
                showLoading()
                adService.showInterstitialAd(this, adShowParams, object : IAdCallback {
                    override fun onError(errorCode: Int?, error: String?) {
                        hideLoading()
                        if (this@H5Activity.webView != null) {
                            sendResponse(this@H5Activity.webView, callbackId ?: "", "false")
                        }

                    }

                    override fun onClose(ext: Map<String, Any?>) {
                        hideLoading()
                        // Success here means errorMsg is absent (null), not merely empty as in the
                        // reward-ad handler.
                        if (ext?.get("errorMsg") == null) {
                            sendResponse(this@H5Activity.webView, callbackId ?: "", "true")
                        } else {
                            sendResponse(this@H5Activity.webView, callbackId ?: "", "false")
                        }
                    }

                    override fun onExposure(ad: Any?) {
                        hideLoading()
                    }

                    override fun onClick() {}
                })
            }

            if (action == "show_interstitial_ad") {
                // Unlike show_interstitial_ad_params, this path fetches its ad parameters from the
                // server and goes through showAd's interval limit.
                showAd(callbackId ?: "", AdCodeType.INTERSTITIAL_FULL)
            }

            // nativePageType chooses a native destination. Types "0", "2", "4", "5" and "6"
            // require login and otherwise open the login page instead. Types "1" and "3" hand a
            // value to the app's navigation callback and close this screen. Any other value does
            // nothing.
            if (action == "open_native_page" && jsBridgeQueryParams.containsKey("nativePageType")) {
                when (jsBridgeQueryParams["nativePageType"] ?: "") {
                    "0" -> {
                        val walletType: String = jsBridgeQueryParams["walletType"] ?: ""
                        val appId: String = jsBridgeQueryParams["appId"] ?: ""

                        if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this)
                            return true
                        }
                        val postcard = ARouter.getInstance().build("/appMain/WalletWithdrawActivity")
                        // Each optional wallet extra is attached only when present, and it is
                        // parsed as an Int.
                        if (walletType.isNotEmpty()) {
                            postcard.withInt("walletType", walletType.toInt())
                        }
                        if (appId.isNotEmpty()) {
                            postcard.withInt("appId", appId.toInt())

                        }
                        postcard.navigation(this)
                    }

                    "1" -> {
                        val appService = ARouter.getInstance().navigation(IAppService::class.java)
                        // When no navigation callback is registered, nothing happens and this
                        // screen stays open.
                        appService.getNavigationCallback()?.let {
                            it.onValue(2)
                            finish()
                        }
                    }

                    "2" -> {
                        if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this)
                            return true
                        }
                        ARouter.getInstance().build("/appMain/team").navigation(this)
                    }

                    "3" -> {
                        val appService = ARouter.getInstance().navigation(IAppService::class.java)
                        appService.getNavigationCallback()?.let {
                            it.onValue(1)
                            finish()
                        }
                    }

                    "4" -> {
                        if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this)
                            return true
                        }
                        ARouter.getInstance().build("/appMain/WalletReportActivity").navigation(this)
                    }

                    "5" -> {
                        if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this)
                            return true
                        }
                        ARouter.getInstance().build("/appMain/setting").navigation(this)
                    }

                    "6" -> {
                        if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                            ARouter.getInstance().build("/appLogin/login").navigation(this)
                            return true
                        }
                        ARouter.getInstance().build("/appMain/userInfo").navigation(this)
                    }
                }
            }

            // Only an explicit false login status redirects to login; a null status goes on to the
            // upload. The callbackId is saved before a possible permission request, because
            // pickAvatar may run later from onRequestPermissionsResult.
            if (action == "upload_avatar") {
                if (ApplicationViewModel.loginStatus.value == false) {
                    ARouter.getInstance().build("/appLogin/login").navigation(this)
                    return true
                }
                pendingCallbackId = callbackId
                if (PermissionUtils.hasStoragePermissions(this)) {
                    pickAvatar()
                } else {
                    PermissionUtils.requestStoragePermissions(this)
                }
            }

            // Hands the decoded address to whichever installed app handles ACTION_VIEW. When no
            // app is found the request is silently dropped, and the page never gets a response.
            if (action == "navigate_open_url") {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(URLDecoder.decode(jsBridgeQueryParams["url"] ?: "", "utf-8"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                try {
                    webView.context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // no installed app opens this address
                }
            }

            // Opens the decoded path in a nested H5Activity. fullScreen is true only when the
            // value is "true" in any letter case. Because the WebView's context is this activity,
            // start uses startActivityForResult, so set_result in the child comes back here.
            if (action == "navigate_to") {
                val path = URLDecoder.decode(jsBridgeQueryParams["path"], "utf-8")
                var fullScreen = false
                if (jsBridgeQueryParams.containsKey("fullScreen")) {
                    fullScreen =
                        "true" == jsBridgeQueryParams["fullScreen"].toString().lowercase()
                }
                val viewContext = webView.context
                val h5Params = H5Params()
                h5Params.url = path
                h5Params.fullScreen = fullScreen
                h5Params.title = URLDecoder.decode(jsBridgeQueryParams["title"] ?: "", "utf-8")
                start(viewContext, h5Params)
            }
            if ("copy_to_clipboard" == action) {
                val content = jsBridgeQueryParams["content"]
                // The content is URL-decoded before it is copied; a request without content is
                // ignored.
                if (null != content) URLDecoder.decode(content, "utf-8").copyToClipboard(this)
            }
            // Type "1" shares a base64 image taken from imgData, and any other type shares a web
            // page. In both cases scene "1" selects moments and any other scene selects a friend.
            // A missing parameter reaches the service as the text "null".
            if ("share_to_wx" == action) {
                val scene = jsBridgeQueryParams["scene"]
                val type = jsBridgeQueryParams["type"]
                if (type == "1") {
                    val bs64ImageContent = URLDecoder.decode(
                        jsBridgeQueryParams["imgData"].toString(), "utf-8"
                    )
                    if (scene != "1") {
                        ARouter.getInstance().navigation(IWeChatService::class.java)
                            .shareImageToFriend(this, bs64ImageContent)
                    } else {
                        ARouter.getInstance().navigation(IWeChatService::class.java)
                            .shareImageToMoments(this, bs64ImageContent)
                    }
                } else {
                    val url =
                        URLDecoder.decode(jsBridgeQueryParams["url"].toString(),
                            "utf-8")
                    val title =
                        URLDecoder.decode(jsBridgeQueryParams["title"].toString(),
                            "utf-8")
                    val description =
                        URLDecoder.decode(jsBridgeQueryParams["description"].toString(),
                            "utf-8")
                    val thumbData =
                        URLDecoder.decode(jsBridgeQueryParams["thumbData"].toString(),
                            "utf-8")
                    if (scene == "1") {
                        ARouter.getInstance().navigation(IWeChatService::class.java)
                            .shareWebPageToMoments(this, url, title, description, thumbData)
                    } else {
                        ARouter.getInstance().navigation(IWeChatService::class.java)
                            .shareWebPageToFriend(this, url, title, description, thumbData)
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * The cancel lambda answers the chooser with null, which releases the page's pending file
     * input. On success the picked path becomes a content Uri under the
     * "<packageName>.me.provider" authority. In both cases fileCallback is cleared, so each
     * WebView request gets exactly one answer.
     */
    private fun openFileChooser() {
        openSinglePictureSelector(this, { fileCallback?.onReceiveValue(null); fileCallback = null }) { path ->
            val file = File(path)
            val uriForFile = FileProvider.getUriForFile(this, "$packageName.me.provider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val uris = arrayOf(uriForFile)
            fileCallback?.onReceiveValue(uris)
            fileCallback = null
        }
    }

    private fun configureWebView(webView: View) {}

    /**
     * Fetches server-side ad parameters for adCodeType and shows the ad. Every failure path hides
     * the loading dialog and answers "false". Success or failure on close is reported through
     * adCallback as "true" or "false".
     */
    private fun showAd(callbackId: String, adCodeType: AdCodeType) {
        showLoading()
        val adCallback = object : IAdCallback {
            override fun onError(errorCode: Int?, error: String?) {
                hideLoading()
                if (webView != null) {
                    sendResponse(webView, callbackId, "false")
                }
            }

            override fun onClose(ext: Map<String, Any?>) {
                hideLoading()
                // true when ext carries no errorMsg, sent to the page as the literal true or
                // false.
                val flag = ext?.get("errorMsg") == null
                webView?.run {
                    sendResponse(webView, callbackId, "$flag")
                }

            }

            override fun onExposure(ad: Any?) {
                hideLoading()
            }

            override fun onClick() {}
        }
        // The parameter lookup is a suspend call; running it in scope ties it to this activity's
        // lifetime.
        scope.launch {
            val mediationCodeType = NetworkDataSource.getMediationCodeType(adCodeType)
            if (!mediationCodeType.isSuccess) {
                hideLoading()
                if (webView != null) {
                    sendResponse(webView, callbackId, "false")
                }
                return@launch
            }
            val adShowParams = mediationCodeType.data
            adShowParams?.userId = ARouter.getInstance().navigation(IAppService::class.java).userId
            val adService = ARouter.getInstance().navigation(IAdService::class.java)

            when (adCodeType) {

                AdCodeType.INTERSTITIAL_FULL -> {
                    val sp = SPUtils.getInstance()
                    val lastShowTime = sp.getLong("last_interstitial_time", 0L)
                    val currentTime = System.currentTimeMillis()
                    // Example: with an interval of 30 and the last show at 100000 ms, a request at
                    // 120000 ms gives 20000 < 30000, so it is refused and the stored time is left
                    // alone. A request at 131000 ms passes, and the time is updated.
                    if (currentTime - lastShowTime < interstitialInterval * 1000) {
                        hideLoading()
                        if (webView != null) {
                            sendResponse(webView, callbackId, "false")
                        }
                        return@launch
                    }
                    // The timestamp is saved before the ad is shown, so an attempt that then fails
                    // still starts a new interval.
                    sp.putLong("last_interstitial_time", currentTime)
                    adService.showInterstitialAd(this@H5Activity, mediationCodeType.data!!, adCallback)
                }

                AdCodeType.REWARD_VIDEO -> {
                    adService.showInterstitialAd(this@H5Activity, mediationCodeType.data!!, adCallback)
                }

                else -> {
                    hideLoading()
                    if (webView != null) {
                        sendResponse(webView, callbackId, "false")
                    }
                }
            }
        }

    }

    /**
     * Any existing dialog is dismissed first, so at most one is tracked. Each call posts its own
     * 10000 ms timer, and hideLoading dismisses whichever dialog is current when that timer fires.
     */
    private fun showLoading() {
        loadingDialog?.dismissDialog()
        loadingDialog = LoadingDialog()
        loadingDialog?.showDialog(supportFragmentManager)
        handler.postDelayed({ hideLoading() }, 10000)
    }


    /**
     * Upload chain for upload_avatar. The picked image goes to the OSS service, the returned
     * object key is sent to the server, and on success the cached user info is updated with the
     * key. The page then gets "true" or "false" under pendingCallbackId. It requires userInfo to
     * be loaded, since it reads the value with !!.
     */
    private fun pickAvatar() {
        openSinglePictureSelector(this) { imagePath ->
            scope.launch {
                showLoading()
                val ossService = ARouter.getInstance().navigation(IOssService::class.java)
                val userInfo = ApplicationViewModel.userInfo.value!!
                val objectKey = ossService.uploadAvatar(userInfo.id.toString(), imagePath)
                val data = NetworkDataSource.updateAvatar(objectKey)
                hideLoading()
                if (data.isSuccess) {
                    ApplicationViewModel.userInfo.value?.avatar = objectKey
                    ApplicationViewModel.updateUserInfo(ApplicationViewModel.userInfo.value!!)
                    if (webView != null) {
                        sendResponse(webView, pendingCallbackId ?: "", "true")
                    }
                } else {
                    ToastUtils.showLong(data.message)
                    if (webView != null) {
                        sendResponse(webView, pendingCallbackId ?: "", "false")
                    }
                }

            }
        }
    }

    /**
     * data is spliced in as a raw JavaScript expression, so it must already be valid JSON or a
     * literal such as true. Only requestId is quoted. Example: requestId "7" with data
     * {"isInstalled":true} runs window.JSBridge._handleMessageFromNative({
     * responseId:"7",responseData:{"isInstalled":true}}). A missing callbackId becomes responseId
     * "".
     */
    fun sendResponse(webView: WebView, requestId: String, data: String) {
        webView.evaluateJavascript(
            "window.JSBridge._handleMessageFromNative" + "({ responseId:\"$requestId\",responseData:$data})",
            null
        )
    }

    /**
     * Does nothing when no dialog is showing, so the ad callbacks and timers can all call it.
     */
    private fun hideLoading() {
        loadingDialog?.dismissDialog()
        loadingDialog = null
    }

    /**
     * Fetches banner parameters, sets the height to 100 and the width to the screen width in dp,
     * then shows the banner in the top or bottom frame. The IAdView arrives through adView for
     * later destruction. A failed response shows nothing, and exceptions are reported to the crash
     * reporter instead of propagating.
     */
    private fun showBannerAd(top: Boolean, adView: IValueCallback<IAdView>) {
        scope.launch {
            try {
                val response = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER)
                response.data?.let {
                    it.height = 100
                    it.width = PxUtils.screenWidthDp(this@H5Activity).toInt()
                }
                if (response.isSuccess) {
                    response.data?.let {
                        ARouter.getInstance().navigation(IAdService::class.java).showBannerAd(this@H5Activity,
                            (if (top) topAdLayout else bottomAdLayout),
                            it,
                            object : IAdCallback {
                                override fun onError(errorCode: Int?, error: String?) {
                                }

                                override fun onClose(ext: Map<String, Any?>) {
                                }

                                override fun onExposure(ad: Any?) {

                                }

                                override fun onClick() {
                                }

                            },
                            adView)
                    }
                }
            } catch (e: Exception) {
                CrashReport.postCatchedException(Exception("获取广告位异常", e))
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_H5) {
            // Backslashes are escaped first so that the backslashes added afterwards are not
            // doubled. Then quotes and line breaks are escaped so the text fits in a single-quoted
            // JavaScript string. Example: a'b followed by a newline becomes 'a\'b\n'. A missing
            // data extra yields ''.
            val json = (data?.getStringExtra("data") ?: "").replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
            val script = "window.onActivityResult('$json')"
            webView.evaluateJavascript(script, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h5)
        // A deep link keeps only its last path segment, made relative, so ".../page/home" loads
        // "/home" under the base web URL and ignores the rest of the URI.
        if (intent.data != null) {
            val data = intent.data
            val h5Params = H5Params()
            h5Params.url = "/${data!!.lastPathSegment}"
            this.params = h5Params
        } else {
            this.params =
                intent.extras?.let { bundle ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // From API 33 the typed getSerializable is used; older versions cast, and
                        // a wrong type gives null params.
                        bundle.getSerializable(EXTRA_H5_PARAMS, H5Params::class.java)
                    } else {
                        bundle.getSerializable(EXTRA_H5_PARAMS) as? H5Params
                    }
                }
        }
        // The interstitial interval comes from the cached appInfo JSON when that JSON is present;
        // otherwise the default stays.
        val sp = SPUtils.getInstance()
        val appInfoStr = sp.getString("appInfo", "")
        if (null != appInfoStr && appInfoStr.isNotEmpty()) {
            val applicationInfo = JSON.parseObject(appInfoStr, ApplicationInfo::class.java)
            this.interstitialInterval = applicationInfo.positionConfig.interstitialInterval
        }
        configureWebView(webView)
        // Pull-to-refresh stays off unless the params enable it, and also when params is null.
        refreshLayout.isEnabled = params?.isEnableDropDownRefresh ?: false
        // The pull must travel 40% of the screen width, in pixels, before a refresh triggers.
        refreshLayout.setDistanceToTriggerSync((PxUtils.screenWidthPx(this) * 0.4).toInt())
        // Reports that the child can scroll up while the page is scrolled down, so the refresh
        // gesture starts only at the top of the page.
        refreshLayout.setOnChildScrollUpCallback { parent, child ->
            webView?.run { scrollY > 0 } ?: false
        }
        // The page handles the refresh through window.onAppRefresh; the spinner is cleared after
        // one second whatever the page does.
        refreshLayout.setOnRefreshListener {
            webView?.evaluateJavascript("window.onAppRefresh()", null);
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                refreshLayout.isRefreshing = false
            }, 1000)
        }
        webView.settings.run {
            setJavaScriptEnabled(true)
            allowContentAccess = true
            databaseEnabled = true//开启数据库缓存的功能
            domStorageEnabled = true//web页面处理本地存储
            textZoom = 100//文本缩放的百分比
            cacheMode = WebSettings.LOAD_DEFAULT//默认缓存策略
            savePassword = false
            saveFormData = false
            useWideViewPort = true//适应分辨率
            loadWithOverviewMode = true//适应屏幕
        }
        webView.webViewClient = webViewClient
        webView.webChromeClient = chromeClient
        webView.addJavascriptInterface(AndroidToJs(this, webView), "AndroidJs")
        webView.loadUrl(resolveStartUrl())

        findViewById<View>(R.id.tb_back).setOnClickListener {
            finish()
        }
        // fullScreen hides the whole toolbar, including the back button and title.
        findViewById<View>(R.id.toolbar).visibility =
            if (params?.fullScreen == true) View.GONE else View.VISIBLE
        // Without a supplied title, the title falls back to the WebView's title or, when that is
        // null, to the resolved start URL. onReceivedTitle replaces it once the page reports a
        // title.
        findViewById<TextView>(R.id.tv_title).text = if (TextUtils.isEmpty(params?.title ?: "")) {
            webView.title ?: resolveStartUrl()
        } else {
            params?.title
        }
        val closeView = findViewById<View>(R.id.tv_close_right);
        closeView.visibility = View.GONE
        val backView = findViewById<View>(R.id.tv_back);
        backView.visibility = View.GONE
    }


    /**
     * Banner views are released before teardown. Cancelling scope stops pending ad and avatar
     * coroutines from touching views after destruction.
     */
    override fun onDestroy() {
        this.topAdView?.destroy()
        this.bottomAdView?.destroy()
        super.onDestroy()
        scope.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is always consumed: it walks web history or closes the screen, never using
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // One request code serves both flows: a non-null fileCallback means the WebView chooser
        // asked, otherwise upload_avatar did. On denial the chooser is answered with null and the
        // permission dialog is shown; a pending avatar request gets no response.
        if (requestCode == PermissionUtils.REQUEST_CODE_PERMISSIONS) {
            if (PermissionUtils.hasStoragePermissions(this)) {
                if (fileCallback != null) openFileChooser() else pickAvatar()
            } else {
                fileCallback?.onReceiveValue(null)
                fileCallback = null
                PermissionUtils.showPermissionDialog(this)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Status bar font colour follows params.darkFont, and start_bar_view reserves space for
        // the status bar; without params a dark font is used.
        if (params != null) {
            ImmersionBar.with(this).statusBarDarkFont(params!!.darkFont).fitsSystemWindows(false)
                .navigationBarColor(com.fenriria.app.resource.R.color.transparent).run {
                    statusBarView(findViewById<View>(R.id.start_bar_view))
                    init()
                }
        } else {
            ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(com.fenriria.app.resource.R.color.transparent)
                .init()
        }
        // window.onResume runs only on returns after the first resume, for example when a child
        // page or an ad closes.
        if (!firstResume) {
            webView.evaluateJavascript("window.onResume()", null)
        } else {
            firstResume = false
        }

    }
}
