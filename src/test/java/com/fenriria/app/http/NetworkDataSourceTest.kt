package com.fenriria.app.http

import android.app.Application
import android.os.Build
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.core.ApplicationViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.fenriria.app.http.model.ApiResponse
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.app.http.response.ApplicationVersionInfo
import com.fenriria.app.http.response.AuthTokenResponse
import com.fenriria.app.router.bean.AdCodeType
import com.fenriria.app.router.services.IAppService
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkDataSourceTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        val app = RuntimeEnvironment.getApplication()
        // @Config uses the plain Application, so BaseApp's context, ARouter and the base URL are
        // set here by hand before any call.
        BaseApp.context = app
        ARouter.init(app)
        // Port 0 picks a free port, and the base URL follows it.
        server = StubServer.start(0)
        BaseApp.setBaseApiUrl(server.baseUrl())
    }

    @After
    fun stopServer() = server.stop()

    private fun login(phone: String, password: String) = runBlocking {
        NetworkDataSource.loginWithPassword(PasswordLoginRequest().also {
            it.phone = phone
            it.password = password
        })
    }

    @Test
    fun answersMapToDataOrToTheServersMessage() {
        val config = runBlocking { NetworkDataSource.getApplicationInfo() }
        assertTrue(config.isSuccess)
        // This appId is the value later expected in the app_id header.
        assertEquals("1001", config.data!!.appId)

        val refused = login("13800000001", "wrong")
        assertFalse(refused.isSuccess)
        // The server's status and message pass through unchanged, and data stays null.
        assertEquals(400, refused.code)
        assertEquals("密码错误", refused.message)
        assertNull(refused.data)
    }

    @Test
    fun signedInCallsSendTheHeadersAndAnEncryptedAdReportIsCredited() {
        val token = login("13800000001", "alice123").data!!
        // Token and device id must be saved before the call that should carry them as headers.
        ApplicationViewModel.saveToken(token)
        ApplicationViewModel.setDeviceId("device-alice-01")

        val user = runBlocking { NetworkDataSource.getUserInfo(true) }.data!!
        assertEquals("13800000001", user.userInfo!!.phone)
        assertTrue(user.wallet!!.cash.total.signum() > 0)
        assertEquals(token.accessToken, server.lastHeader("token"))
        assertEquals("device-alice-01", server.lastHeader("deviceId"))
        assertEquals("ANDROID", server.lastHeader("platform"))
        assertEquals("1001", server.lastHeader("app_id"))
        // Both headers are compared as one list, so a failure shows both values at once.
        assertEquals(listOf("1.0.0", Build.MODEL), listOf(server.lastHeader("app_version_name"), server.lastHeader("device_model")))

        val ad = runBlocking { NetworkDataSource.getMediationCodeType(AdCodeType.REWARD_VIDEO) }.data!!
        val report = runBlocking {
            // The report carries the requestId from the ad code answer, which ties it to that ad
            // request.
            NetworkDataSource.submitEncryptedData(mapOf("recordId" to ad.requestId, "isReward" to true, "eCPM" to "5000"))
        }.data!!
        assertTrue(report.isReward)
        assertTrue(report.cash.signum() > 0)
    }

    @Test
    fun aTransportFailureCarriesTheTransportsMessage() {
        // The socket is closed at once, so the port was free and nothing listens on it: the call
        // is refused, and the message names the port.
        val closedPort = ServerSocket(0).use { it.localPort }
        BaseApp.setBaseApiUrl("http://127.0.0.1:$closedPort")
        val answer = runBlocking { NetworkDataSource.getAppVersionInfo() }
        assertFalse(answer.isSuccess)
        assertTrue(answer.message!!, answer.message!!.contains("$closedPort"))
    }

    @Test
    fun anErrorPageThatIsNotJsonGivesTheHttpStatus() {
        // The stub server answers JSON, so a separate server serves the non-JSON error page.
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        page.createContext("/") { ex ->
            val body = "<html>Bad Gateway</html>".toByteArray()
            ex.sendResponseHeaders(502, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        page.start()
        BaseApp.setBaseApiUrl("http://127.0.0.1:${page.address.port}")
        val answer = runBlocking { NetworkDataSource.getAppVersionInfo() }
        page.stop(0)
        // "Bad Gateway" is the reason phrase of status 502, not the HTML body.
        assertEquals(listOf(502, "Bad Gateway"), listOf(answer.code, answer.message))
    }

    @Test
    fun callbackFormsGiveAFailureNoDataAndFinishLast() {
        // This starts non-null, so null afterwards proves onError ran and got no data.
        var failed: ApplicationVersionInfo? = ApplicationVersionInfo()
        object : RetrofitCallBack<ApplicationVersionInfo>() {
            override fun onError(data: ApiResponse<ApplicationVersionInfo>) { failed = data.data }
            override fun onSuccess(data: ApiResponse<ApplicationVersionInfo>) {}
        }.onFailure(RetrofitBuilder.createService<ApiService>().getAppVersion(), IOException("down"))
        assertNull(failed)

        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // LiveData delivers only to an active owner, so the state is RESUMED before observing.
        owner.registry.currentState = Lifecycle.State.RESUMED
        val calls = mutableListOf<String>()
        val live = MutableLiveData<BaseResponse<String>>()
        live.observeWithCallback(owner) {
            doOnSuccess { calls += "success $it" }
            doOnFinally { calls += "finally" }
        }
        // A null payload still counts as success, and finally comes after it.
        live.value = ApiResponse(null)
        assertEquals(listOf("success null", "finally"), calls)
    }

    @Test
    fun anUnauthorizedAnswerLogsOut() {
        ApplicationViewModel.saveToken(AuthTokenResponse().apply { accessToken = "expired" })
        val answer = runBlocking { NetworkDataSource.getUserTeamInfo() }
        assertEquals(401, answer.code)
        assertEquals("登录已失效，请重新登录", answer.message)
        // The logout is posted to the main looper, and idle runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        val appService = ARouter.getInstance().navigation(IAppService::class.java)
        assertFalse(appService.isLogin)
        assertEquals("", appService.token)
    }
}
