package com.fenriria.app.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenriria.app.router.services.IAdCallback
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the ad SDK stand-ins, the factory and the http calls post to it). */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun ViewGroup.allViews(): Sequence<View> = sequence {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        yield(child)
        if (child is ViewGroup) yieldAll(child.allViews())
    }
}

/** The view under this one whose text contains [text]. */
fun ViewGroup.findText(text: String): TextView? =
    allViews().filterIsInstance<TextView>().firstOrNull { it.text.contains(text) }

/** Clicks the "关闭" button of the full-screen ad page showing [label]. */
fun ViewGroup.closeAdPage(label: String) = (findText(label)!!.parent as ViewGroup).findText("关闭")!!.performClick()

/** Records what an ad reports to its caller. */
class AdEvents : IAdCallback {
    var error: String? = null
    var close: Map<String, Any?>? = null
    var exposure: Any? = null
    var exposed = false

    override fun onError(errorCode: Int?, error: String?) {
        this.error = "$errorCode:$error"
    }

    override fun onClose(ext: Map<String, Any?>) {
        close = ext
    }

    override fun onExposure(ad: Any?) {
        exposure = ad
        exposed = true
    }

    override fun onClick() {}
}
