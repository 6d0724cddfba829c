/*
 * Lets a page's JavaScript ask for the status bar height; the answer goes back by calling the
 * page's global statusBarHeight function.
 */
package com.fenriria.app.uikit.activity

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.dj.xny.common.utils.LogUtils
import com.dj.xny.common.utils.UiUtils

class AndroidToJs(val context: Context, val webView: WebView) {
    @JavascriptInterface
    fun getStatusBarHeight() {
        LogUtils.log("androidJs", "getStatusBarHeight")
        val url = "javascript:statusBarHeight(\"${UiUtils.getStatusBarHeight()}\")"
        // Posted because bridge calls arrive off the UI thread, where the WebView must be used.
        webView.post {
            webView.evaluateJavascript(url, null)
        }
    }
}
