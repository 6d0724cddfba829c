package com.fenriria.app.uikit

import com.fenriria.app.uikit.webview.AbsJavascriptHandler
import com.fenriria.app.uikit.webview.JavascriptHandlerManage
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class JavascriptHandlerManageTest {

    @Test
    fun aNameIsRegisteredOnceAndKeepsItsFirstHandler() {
        val handler = object : AbsJavascriptHandler() {}
        // The registry is global, so "share" stays registered for every later test in this JVM.
        JavascriptHandlerManage.register("share", handler)
        assertSame(handler, JavascriptHandlerManage.handlers["share"])
        // A second handler for a taken name throws and does not replace the first.
        assertThrows(Exception::class.java) { JavascriptHandlerManage.register("share", object : AbsJavascriptHandler() {}) }
        assertSame(handler, JavascriptHandlerManage.handlers["share"])
    }
}
