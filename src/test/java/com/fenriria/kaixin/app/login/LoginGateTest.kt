package com.fenriria.kaixin.app.login

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.app.http.NetworkDataSource
import com.fenriria.app.http.request.PasswordLoginRequest
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.activity.EditNickNameActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginGateTest : LoginTestBase() {

    private fun openNickNamePage(host: Activity): String? {
        ARouter.getInstance().build("/appMain/editNickName").navigation(host, LoginNavigationCallback())
        var started: Intent? = null
        awaitMain { started = shadowOf(host).nextStartedActivity; started != null }
        return started?.component?.className
    }

    @Test
    fun checkLoginPagesOpenLoginWhenLoggedOutAndThemselvesWhenLoggedIn() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, openNickNamePage(host))

        val request = PasswordLoginRequest()
        request.phone = "13800000001"
        request.password = "alice123"
        ApplicationViewModel.saveToken(runBlocking { NetworkDataSource.loginWithPassword(request) }.data!!)
        assertEquals(EditNickNameActivity::class.java.name, openNickNamePage(host))
    }
}
