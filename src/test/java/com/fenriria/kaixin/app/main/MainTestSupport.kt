package com.fenriria.kaixin.app.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.router.services.IAdCallback
import com.fenriria.kaixin.app.main.activity.MainTabActivity
import com.fenriria.kaixin.wechat.WechatUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.server.StubServer

/** The stand-in server seeded from seed.json with [edit] applied; the app pointed at it, logged out, with its config. */
fun startApp(edit: (String) -> String = { it }): StubServer {
    // The seed is copied to a temp file, so edit never touches the checked-in seed.json.
    val seed = Files.createTempFile("seed", ".json")
    Files.writeString(seed, edit(Files.readString(Path.of("stubs/server/seed.json"))))
    val server = StubServer.start(0, seed)
    // API and H5 share one server, with the pages under /h5.
    BaseApp.setBaseApiUrl(server.baseUrl())
    BaseApp.setBaseWebUrl(server.baseUrl() + "/h5")
    ARouter.init(RuntimeEnvironment.getApplication())
    // Earlier screens are closed before the logout below, so none of them reacts to it.
    mainScreens.onEach { it.pause().stop().destroy() }.clear()
    ApplicationViewModel.logout()
    // The config is fetched after logout and blocks, so tabs and h5Version are in place before any
    // screen opens. data!! fails the test if the server gives nothing.
    ApplicationViewModel.appInfo = runBlocking { NetworkDataSource.getApplicationInfo() }.data!!
    return server
}

fun token(phone: String, password: String) = runBlocking {
    NetworkDataSource.loginWithPassword(PasswordLoginRequest().also { it.phone = phone; it.password = password })
}.data!!

/** Logs in as the login page does: token, then the user and wallet. */
fun login(phone: String = "13800000001", password: String = "alice123") {
    ApplicationViewModel.saveToken(token(phone, password))
    ApplicationViewModel.updateUserWarp(runBlocking { NetworkDataSource.getUserInfo(true) }.data)
}

/** Runs the main looper, its clock going with the real one, until [done] holds (http answers, ads, routes and layout post to it). */
fun waitFor(what: String, done: () -> Boolean) {
    // The wait is capped at ten seconds and checked every 20 ms.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        // Sleeping and idling the same 20 ms keeps looper time in step with wall time. Then http
        // replies from real threads and delayed posts both come due.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/**
 * A bare FragmentActivity to start pages from. Its shadow records what it starts.
 */
fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

/** The main screens [mainTab] opened, closed by the next [startApp]: a real run leaves no tab of an earlier session watching the login state. */
private val mainScreens = mutableListOf<ActivityController<MainTabActivity>>()

/** The main screen opened at tab [index] of the config's navigation, as the navigation callback opens it, with that tab's fragment. */
fun mainTab(index: Int): Pair<MainTabActivity, Fragment> {
    // EXTRA_TAB indexes the config's navigation, so the same index can mean a different tab under
    // an edited seed.
    val intent = Intent(RuntimeEnvironment.getApplication(), MainTabActivity::class.java).putExtra(MainTabActivity.EXTRA_TAB, index)
    // Recorded in mainScreens so the next startApp can destroy it.
    val main = Robolectric.buildActivity(MainTabActivity::class.java, intent).setup().also { mainScreens += it }.get()
    return main to main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
}

/** Opens [path] through ARouter from a host page and starts what it opened. */
fun <T : Activity> openRoute(path: String, type: Class<T>, postcard: Postcard.() -> Unit = {}): T {
    val host = host()
    ARouter.getInstance().build(path).apply(postcard).navigation(host)
    return startNext(host, type)
}

/** Starts the activity [from] opened next, which must be a [type]. */
fun <T : Activity> startNext(from: Activity, type: Class<T>): T {
    val intent = nextStarted(from)
    // Compared by class name, so an implicit intent fails here.
    assertEquals(type.name, intent.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The next activity [from] opened (waiting for routes, which pass the interceptors off the main thread). */
fun nextStarted(from: Activity): Intent {
    var intent: Intent? = null
    // nextStartedActivity consumes the intent, so it is kept from the first non-null read.
    waitFor("a started activity") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
    return intent!!
}

fun nextStartedClass(from: Activity): String = nextStarted(from).component!!.className

/** Plays the page's part: a `jsbridge://action?callbackId=…` request (a plain `jsbridge://action` without a query) loaded through the page's WebViewClient. */
fun WebView.bridge(action: String) = shadowOf(this).webViewClient
    .shouldOverrideUrlLoading(this, "jsbridge://$action" + if ("callbackId=" in action || "?" !in action) "" else "&callbackId=0")

/** What the app last handed the page's JavaScript. */
val WebView.js: String? get() = shadowOf(this).lastEvaluatedJavascript

/**
 * Depth-first, starting with the view itself.
 */
fun View.allViews(): Sequence<View> = sequence {
    yield(this@allViews)
    if (this@allViews is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).allViews())
}

/** The text view under this one whose text contains [text]: a shown one, unless [shownOnly] is false. */
fun View.findText(text: String, shownOnly: Boolean = true): TextView? =
    allViews().filterIsInstance<TextView>().firstOrNull { (it.isShown || !shownOnly) && it.text.contains(text) }

/** Clicks the "关闭" button of the full-screen ad page showing [label]. */
fun View.closeAdPage(label: String) = (findText(label)!!.parent as ViewGroup).findText("关闭")!!.performClick()

/** Records what an ad reports to its caller. */
class AdEvents : IAdCallback {
    var error: String? = null
    var close: Map<String, Any?>? = null
    var exposure: Any? = null
    var exposed = false

    override fun onError(errorCode: Int?, error: String?) {
        // A null code or message prints as "null". onError(40001, "no fill") gives "40001:no
        // fill".
        this.error = "$errorCode:$error"
    }

    override fun onClose(ext: Map<String, Any?>) {
        close = ext
    }

    override fun onExposure(ad: Any?) {
        exposure = ad
        // exposed tells an exposure that reported a null ad apart from no exposure at all.
        exposed = true
    }

    override fun onClick() {}
}

/** Plays WeChat's part for shares: records the requests the OpenSDK would hand to the WeChat app. */
fun recordWeChat(): MutableList<SendMessageToWX.Req> {
    val sent = mutableListOf<SendMessageToWX.Req>()
    // Records every sendReq. Methods returning boolean answer true, so the app treats each request
    // as accepted. Every other call returns null.
    val api = Proxy.newProxyInstance(IWXAPI::class.java.classLoader, arrayOf(IWXAPI::class.java)) { _, method, args ->
        if (method.name == "sendReq") sent += args[0] as SendMessageToWX.Req
        if (method.returnType == java.lang.Boolean.TYPE) true else null
    }
    // Swaps the private api field of the WechatUtils instance, so shares made anywhere in the app
    // reach the recorder.
    WechatUtils::class.java.getDeclaredField("api").apply { isAccessible = true }
        .set(WechatUtils.getInstance(RuntimeEnvironment.getApplication()), api)
    return sent
}
