/*
 * Gives BaseRetrofitBuilder its logging interceptor and adds no further client settings.
 */
package com.fenriria.app.http

import com.dj.xny.common.base.BaseApp
import com.dj.xny.common.utils.AppUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object RetrofitBuilder : BaseRetrofitBuilder() {

    override fun getCustomInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            // Full request and response bodies are logged only when AppUtils.isDebug is true for
            // the app context. Otherwise logging is NONE.
            level = if (AppUtils.isDebug(BaseApp.context)) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    override fun customizeClient(builder: OkHttpClient.Builder) {
    }

}
