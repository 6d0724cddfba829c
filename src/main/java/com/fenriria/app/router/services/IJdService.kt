package com.fenriria.app.router.services

import android.app.Activity
import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider
import com.dj.xny.common.IValueCallback

/**
 * JD sign-in through the Kepler SDK.
 */
interface IJdService : IProvider {
    fun initSdk(application: Application, appKey: String, keySecret: String)

    fun login(activity: Activity, callback: IValueCallback<Any>)

    fun checkLoginState(callback: IValueCallback<Boolean>)
}
