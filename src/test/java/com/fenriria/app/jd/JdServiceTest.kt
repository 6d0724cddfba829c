package com.fenriria.app.jd

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.router.services.IJdService
import com.fenriria.kaixin.app.main.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JdServiceTest {
    private fun jdService(): IJdService {
        val app = RuntimeEnvironment.getApplication()
        ARouter.init(app)
        // The service is looked up by its interface type; init runs in every test because each
        // gets a fresh application.
        return ARouter.getInstance().navigation(IJdService::class.java)
    }

    @Test
    fun serviceIsFoundByTypeAndRefusedInitShowsToast() {
        val service = jdService()
        assertTrue(service is JdServiceImpl)
        // Empty key and secret are refused.
        service.initSdk(RuntimeEnvironment.getApplication(), "", "")
        // The toast arrives asynchronously, so the test waits for it.
        waitFor("the toast") { ShadowToast.getLatestToast() != null }
        assertEquals("京东SDK初始化失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun acceptedInitShowsNoToast() {
        jdService().initSdk(RuntimeEnvironment.getApplication(), "key", "secret")
        // The sleep gives init time to answer, and idle delivers what it posted; otherwise a
        // missing toast would prove nothing.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun loginAnswersItsOutcomeAndTheStateKeepsIt() {
        val service = jdService()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<Any>()
        // The same service is re-initialised each round: an empty key is refused and gives false,
        // "key" is accepted and gives true.
        for ((key, outcome) in listOf("" to false, "key" to true)) {
            service.initSdk(RuntimeEnvironment.getApplication(), key, key)
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            service.login(activity) { answers += it }
            // Login answers asynchronously, while checkLoginState must answer before the assertion
            // below.
            waitFor("the login") { answers.size == 1 }
            service.checkLoginState { answers += it }
            assertEquals(listOf(outcome, outcome), answers)
            // Cleared so the next round's wait counts from one answer again.
            answers.clear()
        }
    }
}
