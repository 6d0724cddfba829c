/*
 * Implements the routed IJdService on top of the Kepler SDK. initSdk starts asynchronous SDK setup
 * with the given key pair. login opens the SDK's web-view login from an activity and reports the
 * outcome through a callback. checkLoginState replays the outcome that login last stored in a
 * private flag, so the flag is the only state shared between the methods.
 */
package com.fenriria.app.jd

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.dj.xny.common.IValueCallback
import com.kepler.jd.Listener.AsyncInitListener
import com.kepler.jd.Listener.LoginListener
import com.kepler.jd.login.KeplerApiBaseManager
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.hybrid.webview.JDWebC
import com.fenriria.app.router.services.IJdService

@Route(path = "/moduleJd/jdService")
class JdServiceImpl : IJdService {

    override fun init(context: Context) {

    }

    // What the last login learned; checkLoginState answers it.
    private var loggedIn = false

    /**
     * loggedIn is set before the callback fires, so a checkLoginState call made from inside the
     * callback already sees the new value; the result reaches callers as a Boolean typed as Any.
     */
    override fun login(activity: Activity, callback: IValueCallback<Any>) {
        KeplerApiManager.getWebViewService().login(activity, object : LoginListener {
            override fun authSuccess() {
                loggedIn = true
                callback.onValue(true)
            }

            override fun authFailed(errorCode: Int) {
                loggedIn = false
                callback.onValue(false)
            }

        })

    }

    /**
     * Answers synchronously from the cached flag without asking the SDK, so it stays false until a
     * login in this instance succeeds.
     */
    override fun checkLoginState(callback: IValueCallback<Boolean>) {
        callback.onValue(loggedIn)
    }

    /**
     * Success is silent; only a failure is surfaced, as a short toast on the application context.
     */
    override fun initSdk(application: Application, appKey: String, keySecret: String) {
        KeplerApiBaseManager.asyncInitSdk(
            application,
            appKey, keySecret,
            "",
            object : AsyncInitListener {
                override fun onSuccess() {
                }

                override fun onFailure() {
                    Toast.makeText(application, "京东SDK初始化失败", Toast.LENGTH_SHORT).show()
                }
            },
            JDWebC.create()
        )
    }


}
