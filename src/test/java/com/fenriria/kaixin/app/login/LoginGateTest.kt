package com.fenriria.kaixin.app.login

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.core.LoginNavigationCallback
import com.fenriria.kaixin.app.login.activity.LoginActivity
import com.fenriria.kaixin.app.main.activity.EditNickNameActivity
import com.fenriria.kaixin.app.main.nextStartedClass
import com.fenriria.kaixin.app.main.token
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class LoginGateTest : LoginTestBase() {

    private fun openNickNamePage(host: Activity): String? {
        // The route goes through LoginNavigationCallback. With no token it diverts to
        // LoginActivity, and with one it opens the page itself.
        ARouter.getInstance().build("/appMain/editNickName").navigation(host, LoginNavigationCallback())
        return nextStartedClass(host)
    }

    @Test
    fun checkLoginPagesOpenLoginWhenLoggedOutAndThemselvesWhenLoggedIn() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, openNickNamePage(host))

        ApplicationViewModel.saveToken(token("13800000001", "alice123"))
        assertEquals(EditNickNameActivity::class.java.name, openNickNamePage(host))
    }
}
