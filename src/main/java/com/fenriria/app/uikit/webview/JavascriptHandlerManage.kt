/*
 * Holds one process-wide map from name to JavaScript handler, filled only through register.
 */
package com.fenriria.app.uikit.webview

object JavascriptHandlerManage{

    val handlers:MutableMap<String,AbsJavascriptHandler> = mutableMapOf()

    @Throws(Exception::class)
    fun <H:AbsJavascriptHandler> register(name:String,handler:H)
    {
        // A repeated name throws rather than replacing the earlier handler.
        if(handlers.containsKey(name))
        {
            throw Exception(name+"javascript处理器重复注入")
        }

        handlers.put(name,handler)
    }
}
