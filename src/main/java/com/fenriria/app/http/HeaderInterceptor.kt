/*
 * Adds identifying headers to every request on the shared client, then passes the rebuilt request
 * on. They are: content type, app_id from resources, platform, the device ID, pid and token from
 * the IAppService that ARouter resolves, the app version name, and the device brand and model.
 */
package com.fenriria.app.http

import com.alibaba.android.arouter.launcher.ARouter
import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.AppUtils
import com.dj.xny.common.utils.DeviceUtil
import com.fenriria.app.common.R
import com.fenriria.app.router.services.IAppService
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        // addHeader appends rather than replaces. A request that already carries one of these
        // names, such as a token set with @Header in ApiService, goes out with both values.
        requestBuilder.addHeader("Content-Type", "application/json")

        // 添加 app_id
        requestBuilder.addHeader(
            "app_id",
            BaseApp.context.getString(R.string.app_id)
        )

        // 设置平台
        requestBuilder.addHeader("platform", "ANDROID")

        // 添加设备 ID
        ARouter.getInstance().navigation(IAppService::class.java).apply {
            requestBuilder.addHeader("deviceId", getDeviceId())
            requestBuilder.addHeader("pid", getPid())
            requestBuilder.addHeader("token", getToken())
        }

        // 获取 App 版本
        requestBuilder.addHeader(
            "app_version_name",
            AppUtils.getVersionName(BaseApp.context)
        )

        requestBuilder.addHeader("device_brand", DeviceUtil.getBrand())
        requestBuilder.addHeader("device_model", DeviceUtil.getModel())

        return chain.proceed(requestBuilder.build())
    }
}
