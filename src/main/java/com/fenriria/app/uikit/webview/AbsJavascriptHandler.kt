package com.fenriria.app.uikit.webview

/**
 * A handler of page JavaScript calls, registered by name in JavascriptHandlerManage.
 */
abstract class AbsJavascriptHandler
