package com.fenriria.app.uikit.fragment

import android.app.Activity
import android.graphics.Bitmap
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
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
import com.dj.xny.common.utils.PxUtils
import com.dj.xny.common.utils.SPUtils
import com.dj.xny.common.utils.ToastUtils
import com.google.gson.Gson
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.response.ApplicationInfo
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.app.router.services.IAdService
import com.fenriria.app.router.services.IAppService
import com.fenriria.app.uikit.R
import com.fenriria.app.uikit.activity.H5Activity
import com.fenriria.app.uikit.activity.H5Params
import com.tencent.bugly.crashreport.CrashReport
import java.net.URL
import java.net.URLDecoder
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Open so subclasses can override onNavigateToShare. url is either an absolute address starting
 * with "http", which is loaded unchanged, or a path appended to the app's base web URL.
 */
open class H5Fragment(private val url:String) : Fragment() {
    /**
     * At most one loading dialog is held; showLoadingDialog closes any current one before
     * replacing it, and dismissLoadingDialog clears the reference.
     */
    private var loadingDialog : LoadingDialog? = null
    /**
     * Filled by the show_top_banner_ad callback and destroyed in onDestroy; a second banner
     * request overwrites the reference without destroying the previous view.
     */
    private var topAdView : IAdView? = null
    private var bottomAdView : IAdView? = null
    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * fragment; it only runs the ten-second loading-dialog timeout.
     */
    private var handler = Handler()
    /**
     * Coroutines here run on the main dispatcher, so the ad callbacks they trigger can touch
     * views; onDestroy cancels the scope, which stops pending code-type lookups.
     */
    private var scope = MainScope()
    private val gson = Gson()

    /**
     * Looked up on every access, so it is null before onCreateView and after the view is
     * destroyed; that is why most callers use ?. on it.
     */
    val webView get() = view?.findViewById<WebView>(R.id.web_view)
    /**
     * requireView throws when no view exists; only showBannerAd reads these two layouts, and it
     * does so inside a try block.
     */
    private val topAdLayout get() = requireView().findViewById<FrameLayout>(R.id.ad_top_layout)
    private val bottomAdLayout get() = requireView().findViewById<FrameLayout>(R.id.ad_bottom_layout)
    /**
     * Minimum number of seconds between interstitial ads shown through showAd; it defaults to 30
     * and is replaced by the cached app configuration in onViewCreated.
     */
    private var interstitialInterval : Int = 30

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_h5,container, false)
    }

    /**
     * Banner views are released first, while their layouts still exist; the scope is cancelled
     * after super so no pending ad lookup resumes on a destroyed fragment.
     */
    override fun onDestroy() {
        topAdView?.destroy()
        bottomAdView?.destroy()
        super.onDestroy()
        scope.cancel()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.log("HomeFragment","onResume")
        // Notifies the page on every resume; if the view is not created yet, webView is null and
        // nothing is sent.
        webView?.evaluateJavascript("window.onResume()",null)
    }

    /**
     * Called for the navigate_to_share bridge command; the base class does nothing.
     */
    open fun onNavigateToShare() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! assumes fragment_h5 contains web_view; a layout without it fails here with a
        // NullPointerException.
        initWebView(webView!!)
        // Reads cached app configuration JSON; when it is missing or empty, interstitialInterval
        // keeps its default of 30.
        val appInfoJson = SPUtils.getInstance().getString("appInfo","")
        if(!appInfoJson.isNullOrEmpty()){
            val appInfo = JSON.parseObject(appInfoJson, ApplicationInfo::class.java)
            interstitialInterval = appInfo.positionConfig.interstitialInterval
        }
        webView?.settings?.apply {
            javaScriptEnabled = true
            // 允许访问本地内容
            allowContentAccess = true

            // 设置DOM存储
            databaseEnabled = true
            domStorageEnabled = true

            // 文字缩放固定为100%
            textZoom = 100

            // 默认缓存策略
            cacheMode = WebSettings.LOAD_DEFAULT

            // 不保存密码和表单数据
            savePassword = false
            saveFormData = false

            // 页面自适应屏幕宽度
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        // The clients are installed before loadUrl so that even the first page's bridge
        // navigations go through handleJsBridgeUrl.
        webView?.webViewClient = webViewClient
        webView?.webChromeClient = chromeClient
        webView?.loadUrl(buildPageUrl())
        // 初始化下拉刷新
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        swipeRefreshLayout?.let {
            // The pull distance needed to trigger a refresh is 40% of the screen width in pixels;
            // for example, a screen 1080 px wide gives int(432.0) = 432 px.
            val width = PxUtils.screenWidthPx(requireContext())
            it.setDistanceToTriggerSync(((width)*0.4).toInt())
            // Returning true tells the refresh layout that the child can still scroll up, so any
            // scrollY above 0 leaves the gesture to the WebView; only at the top of the page does
            // a pull start a refresh.
            it.setOnChildScrollUpCallback { _, _ ->
                webView?.scrollY?.let { scrollY ->
                    if(scrollY > 0) {
                        // WebView已经滚动，允许WebView在页面内滚动而不拦截事件
                        return@setOnChildScrollUpCallback true
                    }
                }
                return@setOnChildScrollUpCallback false
            }
            it.setOnRefreshListener {
                // A refresh does not reload the WebView; it only asks the page to refresh itself,
                // and the spinner is cleared after one second whatever the page does.
                webView?.evaluateJavascript("window.onAppRefresh()",null)
                // 1秒后停止刷新动画
                Handler(Looper.getMainLooper()).postDelayed({
                    it.isRefreshing = false
                }, 1000)
            }
        }
    }

    fun loadPage() {
        // Rebuilds the URL, so a relative page gets a new time parameter on each call.
        webView?.loadUrl(buildPageUrl())
    }

    private fun initWebView(view: View) {

    }

    /**
     * Of the overridden callbacks, only shouldOverrideUrlLoading changes behavior; the page and
     * error callbacks just defer to the base class.
     */
    private val webViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
        }

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleJsBridgeUrl(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            return handleJsBridgeUrl(view, url)
        }
    }

    private val chromeClient: WebChromeClient = object : WebChromeClient() {

    }

    /**
     * Splits a raw query into key/value pairs in their original order, without URL-decoding them,
     * which is why callers decode values such as url, path and classify themselves. For example,
     * "a=1&b=2" gives {a=1, b=2}, and a repeated key keeps its last value. Segments without "=",
     * or with "=" first, are skipped.
     */
    private fun parseQuery(query: String): Map<String, String?> {
        val map: MutableMap<String, String?> = LinkedHashMap()
        if (query.isEmpty()) {
            return map
        }
        if(query.indexOf("=")>0){
            if(query.indexOf("&")>0){
                val queries = query.split("&")
                queries.forEach {
                    if(it.indexOf("=")>0) {
                        val value = it.split("=")
                        map[value[0]] = value[1]
                    }
                }
            } else {
                val value = query.split("=")
                map[value[0]] = value[1]
            }
        }
        return map
    }

    /**
     * For example, with the relative path "home" this returns base+"home?time=T", and with
     * "home?x=1" it returns base+"home?x=1&time=T", where T comes from IAppService.getTime().
     * Absolute http and https addresses get no time parameter.
     */
    private fun buildPageUrl(): String {
        return if(!url.startsWith("http")){
            val pageUrl = BaseApp.getBaseWebUrl()+url
            if(pageUrl.contains("?")){
                pageUrl+"&time="+ARouter.getInstance().navigation(IAppService::class.java).getTime()
            } else {
                pageUrl+"?time="+ARouter.getInstance().navigation(IAppService::class.java).getTime()
            }

        } else {
            url
        }
    }

    /**
     * Shows a loading dialog, fetches the mediation code type for codeType, then shows the
     * matching ad. The page under callbackId always gets exactly one "true" or "false" reply
     * unless the ad service never calls back.
     */
    private fun showAd(callbackId:String, codeType:AdCodeType) {
        showLoadingDialog()

        // onError replies "false"; onClose replies "true" only when the close map has no non-null
        // errorMsg; onExposure only closes the loading dialog, because the page waits for the
        // close.
        val callback = object : IAdCallback {
            override fun onError(code: Int?, msg: String?) {
                dismissLoadingDialog()
                webView?.let { sendJsResponse(it, callbackId,"false") }
            }

            override fun onExposure(ad: Any?) {
                dismissLoadingDialog()
            }

            override fun onClose(value: Map<String, Any?>) {
                dismissLoadingDialog()
                val error = value?.get("errorMsg")
                if(error==null) {
                    webView?.let { sendJsResponse(it, callbackId, "true") }
                } else {
                    webView?.let { sendJsResponse(it, callbackId, "false") }
                }
            }

            override fun onClick() {

            }
        }

        scope.launch {
            val codeTypeResult = NetworkDataSource.getMediationCodeType(codeType)
            // If the lookup fails, its message is shown as a toast and the page gets "false".
            if(!codeTypeResult.isSuccess){
                dismissLoadingDialog()
                ToastUtils.showLong(codeTypeResult.message)
                webView?.let { sendJsResponse(it, callbackId,"false") }
                return@launch
            } else {
                val data = codeTypeResult.data
                // The current user id is attached to the returned parameters before they reach the
                // ad service.
                data?.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
                when(codeType){
                    AdCodeType.INTERSTITIAL_FULL -> {
                        val time = SPUtils.getInstance().getLong("last_interstitial_time", 0L)
                        val currentTime = System.currentTimeMillis()
                        // 距上次插屏广告未达到间隔秒数时不展示
                        if (currentTime - time < interstitialInterval * 1000) {
                            dismissLoadingDialog()
                            webView?.let { sendJsResponse(it, callbackId,"false") }
                            return@launch
                        }
                        // The time is saved before the ad is shown, so a show that then fails
                        // still starts a new interval.
                        SPUtils.getInstance().put("last_interstitial_time", currentTime)
                        ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(requireActivity(),data!!, callback)
                    }
                    AdCodeType.REWARD_VIDEO -> {
                        ARouter.getInstance().navigation(IAdService::class.java).showRewardAd(requireActivity(),data!!, true, callback)
                    }
                    else -> {
                        // Any other code type shows no ad, and the page gets "true".
                        dismissLoadingDialog()
                        webView?.let { sendJsResponse(it, callbackId,"true") }
                    }
                }
            }

        }
    }

    /**
     * Fetches banner code parameters, sets the height to 100 and the width to the screen width in
     * dp, and places the banner in the top or bottom layout. The resulting IAdView is delivered
     * through callback so the caller can keep it for onDestroy. Exceptions are reported to the
     * crash reporter and the page gets no reply.
     */
    private fun showBannerAd(showTop:Boolean,callback: IValueCallback<IAdView>){
        scope.launch {
            try {
                val codeTypeResult = NetworkDataSource.getMediationCodeType(AdCodeType.BANNER)
                codeTypeResult.data?.apply {
                    height = 100
                    width = PxUtils.screenWidthDp(requireContext()).toInt()
                }
                if(codeTypeResult.isSuccess){
                    val data = codeTypeResult.data
                    if(data!=null) {
                        ARouter.getInstance().navigation(IAdService::class.java).showBannerAd(requireActivity(), if (showTop) topAdLayout else bottomAdLayout, data, object : IAdCallback {
                            override fun onError(code: Int?, msg: String?) {
                            }

                            override fun onExposure(ad: Any?) {
                            }

                            override fun onClose(value: Map<String, Any?>) {
                            }

                            override fun onClick() {
                            }

                        }, callback)
                    }
                }

            } catch (e:Exception) {
                CrashReport.postCatchedException(Exception("获取广告位异常",e))
            }

        }

    }

    /**
     * Each call replaces the dialog and schedules its own ten-second timeout. The timeout
     * dismisses whichever dialog is current when it fires, so one timer can close a dialog opened
     * later.
     */
    private fun showLoadingDialog(){
        loadingDialog?.dismissDialog()
        loadingDialog = LoadingDialog()
        loadingDialog?.showDialog(childFragmentManager)
        handler.postDelayed({ dismissLoadingDialog() }, 10 * 1000)
    }

    private fun dismissLoadingDialog(){
        loadingDialog?.dismissDialog()
        loadingDialog = null
    }

    private fun handleJsBridgeUrl(webView: WebView, url: String): Boolean {
        var url = url
        if (url.startsWith("jsbridge://")) {
            val urlDomain = webView.url
            val pageUrl = URL(urlDomain)
            val protocol = pageUrl.protocol
            val pageHost = pageUrl.host
            var domain = protocol + "://" + pageHost
            if (pageUrl.port>0) {
                domain += ":" + pageUrl.port
            }
            url = url.replace("jsbridge://", "http://")
            var query = ""
            var map: Map<String, String?> = HashMap()
            if (pageUrl.query!=null) {
                query = pageUrl.query
                map = parseQuery(query)
            }
            val token = map["token"]
            val bridgeUrl = URL(url)
            query = bridgeUrl.query ?: ""
            map = parseQuery(query)
            val host = bridgeUrl.host
            // When the page sends no callbackId, replies use an empty responseId.
            val callbackId = map["callbackId"]

            // The cast assumes the WebView lives in an Activity; there is no return here, so the
            // checks below still run before the final return true.
            if (host == "navigate_close") {
                (webView.context as Activity).finish()
            }

            if(host == "isAppInstalled"){
               val isInstalled =  AppUtils.isAppInstalled(map["packageName"])
               // Replies with JSON such as {"isInstalled":true}.
               sendJsResponse(webView, callbackId?:"", Gson().toJson(mapOf("isInstalled" to isInstalled)))
               return true
            }


            if (host == "launcher_app") {
                // When packageName is absent, toString() passes the text "null". A package with no
                // launch intent is ignored without a reply.
                val launchIntent = requireContext().packageManager.getLaunchIntentForPackage(map["packageName"].toString())
                if (launchIntent != null){
                    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    requireContext().startActivity(launchIntent)
                }
                return true
            }

            if(host == "login_out"){
                // The page is reloaded after logout so it can render the logged-out state.
                ARouter.getInstance().navigation(IAppService::class.java).logout()
                webView.reload()
            }

            if(host == "getShortMovieClassify"){
                ARouter.getInstance().navigation(IAdService::class.java).fetchShortMovieCategories{
                    sendJsResponse(webView, callbackId?:"", JSON.toJSONString(it))
                }
            }

            if(host == "playShorMovie"){
                // A missing id becomes 0.
                val id = map["id"]?.toLong() ?: 0L
                ARouter.getInstance().navigation(IAdService::class.java).openShortMovieDetail(requireActivity(),id)
            }

            if(host == "searchShortMovie"){
                // The category is URL-decoded and the page number defaults to 1; results go back
                // to the page serialized as JSON.
                val classify = URLDecoder.decode(map["classify"]?:"","utf-8")
                val page = map["page"]?.toInt() ?: 1
                ARouter.getInstance().navigation(IAdService::class.java).queryPage(classify,page){
                    sendJsResponse(webView, callbackId?:"", JSON.toJSONString(it))
                }
            }

            if (host == "login") {
                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                return true
            }

            if (host == "show_customer_dialog") {
                ARouter.getInstance().navigation(IAppService::class.java).showCustomerDialog(childFragmentManager)
            }

            if (host == "show_sign_reward_dialog") {
                val amount = map["amount"]?:""
                // The page gets "true" when the dialog's callback fires; the reply uses the
                // fragment's current WebView rather than the one passed in.
                val dialog = ARouter.getInstance().navigation(IAdService::class.java).createSignDialog<BaseDialogFragment>(amount){
                    this@H5Fragment.webView?.let { view -> sendJsResponse(view, callbackId?:"", "true") }
                }
                dialog.showDialog(childFragmentManager)
            }

            // These two commands let the page control the same loading dialog that the ad flows
            // use.
            if (host == "hide_loading_dialog") {
                dismissLoadingDialog()
            }

            if (host == "show_loading_dialog") {
                showLoadingDialog()
            }

            if (host == "show_top_banner_ad") {
               // The banner view is stored so onDestroy can destroy it.
               showBannerAd(true){
                   topAdView = it
               }
            }

            if (host == "show_bottom_banner_ad") {
                showBannerAd(false){
                    bottomAdView = it
                }
            }

            if (host == "show_reward_dialog") {
                val amount = map["amount"]?:""
                val integral = map["integral"]?:""
                // Missing counts default to 0, and rewardDesc is URL-decoded before it reaches the
                // dialog.
                val rewardCount =  map["rewardCount"]?.toInt()?:0
                val rewardTotalCount =   map["rewardTotalCount"]?.toInt()?:0
                val rewardDesc =  map["rewardDesc"]?:""
                val dialog = ARouter.getInstance().navigation(IAdService::class.java).createRewardDialog<BaseDialogFragment>(amount,integral,rewardCount,rewardTotalCount,URLDecoder.decode(rewardDesc,"UTF-8")){
                    this@H5Fragment.webView?.let { view -> sendJsResponse(view, callbackId?:"", "true") }
                }
                dialog.showDialog(childFragmentManager)
            }

            if (host == "show_reward_ad") {
                // The data parameter is URL-encoded JSON for AdShowParams; the user id in it is
                // always overwritten with the signed-in user's.
                val urlData = map["data"]
                val adParams = gson.fromJson(URLDecoder.decode(urlData.toString(),"utf-8"), AdShowParams::class.java)
                adParams.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
                showLoadingDialog()
                ARouter.getInstance().navigation(IAdService::class.java).showRewardAd(requireActivity(), adParams, true, object : IAdCallback {
                    override fun onError(code: Int?, msg: String?) {
                        dismissLoadingDialog()
                        // On error the page gets only a toast, no bridge reply.
                        ToastUtils.showLong(msg)
                    }

                    override fun onExposure(ad: Any?) {
                        dismissLoadingDialog()
                    }

                    override fun onClose(value: Map<String, Any?>) {
                        dismissLoadingDialog()
                        // isSuccess is true when errorMsg is absent or empty. The value read from
                        // nextCPM is sent to the page under the key nextCmp, together with the
                        // requestId from the page's own parameters.
                        val errorMsg = (value["errorMsg"]?:"").toString()
                        val nextCPM = (value["nextCPM"]?:"").toString()
                        val data = Gson().toJson(mapOf("isSuccess" to errorMsg.isEmpty(),"errorMsg" to errorMsg,"requestId" to adParams.requestId,"nextCmp" to nextCPM))
                        sendJsResponse(webView, callbackId?:"",data)
                    }

                    override fun onClick() {
                    }

                })
            }

            // Same reply rules as showAd's callback, but the parameters come from the page, and
            // neither the interstitial interval check nor the timestamp update applies.
            if (host == "show_interstitial_ad_params") {
                val urlData = map["data"]
                val adParams = gson.fromJson(URLDecoder.decode(urlData.toString(),"utf-8"), AdShowParams::class.java)
                adParams.userId = ARouter.getInstance().navigation(IAppService::class.java).getUserId()
                showLoadingDialog()
                val callback = object : IAdCallback {
                    override fun onError(code: Int?, msg: String?) {
                        dismissLoadingDialog()
                        this@H5Fragment.webView?.let { sendJsResponse(it, callbackId?:"","false") }
                    }

                    override fun onExposure(ad: Any?) {
                        dismissLoadingDialog()
                    }

                    override fun onClose(value: Map<String, Any?>) {
                        dismissLoadingDialog()
                        val error = value?.get("errorMsg")
                        if(error==null) {
                            this@H5Fragment.webView?.let { sendJsResponse(it, callbackId?:"","true") }
                        } else {
                            this@H5Fragment.webView?.let { sendJsResponse(it, callbackId?:"","false") }
                        }
                    }

                    override fun onClick() {

                    }
                }
                ARouter.getInstance().navigation(IAdService::class.java).showInterstitialAd(requireActivity(), adParams, callback)
            }

            if (host == "show_interstitial_ad") {
                // Goes through showAd, so this path is subject to interstitialInterval.
                showAd(callbackId?:"",AdCodeType.INTERSTITIAL_FULL)
            }

            // The token, app id and device id are sent only when the page origin passes
            // BaseApp.isAppWebOrigin; for any other origin the page gets no reply.
            if(host == "get_auth_info" && BaseApp.isAppWebOrigin(domain)){
                val token = ARouter.getInstance().navigation(IAppService::class.java).getToken();
                sendJsResponse(webView, callbackId?:"", Gson().toJson(mapOf("token" to token,"appId" to BaseApp.context.getString(com.fenriria.app.common.R.string.app_id),"deviceId" to ApplicationViewModel.getDeviceId())))
            }


            if(host == "open_native_page" ){
                if(map.containsKey("nativePageType")){
                    // Types 0, 2, 4, 5 and 6 need a signed-in user and otherwise open the login
                    // route and stop. Types 1 and 3 only pass 2 or 1 to the app's navigation
                    // callback, if one is set. Other values do nothing.
                    when(map["nativePageType"] ?: "") {
                        "0" -> {
                            if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                                return true
                            }
                            val walletType = map["walletType"] ?: ""
                            val appId = map["appId"] ?: ""
                            // walletType and appId are parsed as integers and attached only when
                            // they are non-empty.
                            ARouter.getInstance().build("/appMain/WalletWithdrawActivity").apply {
                                if (walletType.isNotEmpty()) {
                                    withInt("walletType", walletType.toInt())
                                }
                                if (appId.isNotEmpty()) {
                                    withInt("appId", appId.toInt())
                                }
                            }.navigation(requireContext())
                        }

                        "1" -> {
                            ARouter.getInstance()
                                .navigation(IAppService::class.java).getNavigationCallback()?.onValue(2)
                        }

                        "2" -> {
                            if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                                return true
                            }

                            ARouter.getInstance().build("/appMain/team").navigation(requireContext())
                        }

                        "3" -> {
                            ARouter.getInstance()
                                .navigation(IAppService::class.java)
                                .getNavigationCallback()?.onValue(1)
                        }

                        "4" -> {
                            if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                                return true
                            }

                            ARouter.getInstance().build("/appMain/WalletReportActivity").navigation(requireContext())
                        }

                        "5" -> {
                            if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                                return true
                            }

                            ARouter.getInstance().build("/appMain/setting").navigation(requireContext())
                        }

                        "6" -> {
                            if (!ARouter.getInstance().navigation(IAppService::class.java).isLogin()) {
                                ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
                                return true
                            }

                            ARouter.getInstance().build("/appMain/userInfo").navigation(requireContext())
                        }

                    }

                }

            }
            if (host == "navigate_open_url") {
                val intent = Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The target URL is decoded and opened by whatever app handles ACTION_VIEW;
                // FLAG_ACTIVITY_NEW_TASK is added because the WebView's context may not be an
                // Activity.
                intent.setData(Uri.parse(URLDecoder.decode(map["url"] ?: "","utf-8")));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    webView.context.startActivity(intent);
                } catch (e: ActivityNotFoundException) {
                    // no installed app opens this address
                }
            }
            if (host == "navigate_to") {
                // Opens the decoded path in a new H5Activity with a decoded title.
                val path: String? = URLDecoder.decode(map["path"], "utf-8")
                var fullScreen = false
                if (map.containsKey("fullScreen")) {
                    // fullScreen is true only when the parameter equals "true" ignoring case; any
                    // other value or a missing key leaves it false.
                    fullScreen = "true" == map["fullScreen"].toString().lowercase(Locale.ROOT)
                }
                val context = webView.context
                val params = H5Params()
                params.url = path.toString()
                params.fullScreen = fullScreen
                params.title = URLDecoder.decode(map["title"]?:"","utf-8")
                H5Activity.start(context, params)
            }
            if ("navigate_to_share" == host) {
                onNavigateToShare()
            }
            if ("copy_to_clipboard" == host) {
                val content = map["content"]
                // Nothing is copied when content is missing; otherwise its URL-decoded text goes
                // to the clipboard.
                content?.let { URLDecoder.decode(it, "utf-8").copyToClipboard(requireActivity()) }
            }
            return true
        }
        return false
    }

    /**
     * requestId is placed inside double quotes, but data is inserted raw as a JavaScript
     * expression, so callers pass true, false or a JSON string. For example, ("7", "true") runs
     * window.JSBridge._handleMessageFromNative({ responseId:"7",responseData:true}).
     * evaluateJavascript has to be called on the UI thread.
     */
    fun sendJsResponse(webView: WebView, requestId: String, data: String){
        webView.evaluateJavascript(
            "window.JSBridge._handleMessageFromNative({ " +
                    "responseId:\"" + requestId + "\"," +
                    "responseData:" + data + "})", null
        )
    }
}
