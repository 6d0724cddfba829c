/*
 * Creates Retrofit services on one shared OkHttpClient. The client is built once, with 8-second
 * call, connect, read and write timeouts. HeaderInterceptor is added to it first, then the
 * subclass's interceptor, and then customizeClient applies its changes. createService asks
 * retrofit() for a Retrofit bound to the current base URL and has it generate the interface.
 */
package com.fenriria.app.http

import com.dj.xny.common.base.BaseApp
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

const val defaultTimeout = 8L

abstract class BaseRetrofitBuilder {
    abstract fun getCustomInterceptor(): Interceptor?

    // 允许子类修改 OkHttpClient
    abstract fun customizeClient(builder: OkHttpClient.Builder)

    /**
     * Order matters here. The custom interceptor runs after HeaderInterceptor, so it sees the
     * added headers. customizeClient runs last and can override any timeout set above.
     */
    private val okHttpClientLazy: Lazy<OkHttpClient> = lazy {
        val builder = OkHttpClient.Builder()
            .callTimeout(defaultTimeout, TimeUnit.SECONDS)
            .connectTimeout(defaultTimeout, TimeUnit.SECONDS)
            .readTimeout(defaultTimeout, TimeUnit.SECONDS)
            .writeTimeout(defaultTimeout, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)

        // 添加Header拦截器
        builder.addInterceptor(HeaderInterceptor())

        // 添加自定义拦截器（如果有）
        getCustomInterceptor()?.let { builder.addInterceptor(it) }

        // 允许子类修改 OkHttpClient
        customizeClient(builder)

        builder.build()
    }

    /**
     * Built on first use, and again when the base URL setting has changed since, so a request
     * always goes to BaseApp's current base URL.
     */
    private var current: Pair<String, Retrofit>? = null

    @Synchronized
    private fun retrofit(): Retrofit {
        val baseUrl = BaseApp.getBaseApiUrl()
        current?.let { (url, built) -> if (url == baseUrl) return built }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .also { current = baseUrl to it }
    }

    val okHttpClient: OkHttpClient
        get() = okHttpClientLazy.value

    // 使用 reified 实现简洁的 service 创建
    inline fun <reified T : Any> createService(): T {
        return createServiceFor(T::class.java)
    }

    fun <T> createServiceFor(serviceClass: Class<T>): T {
        // The returned service stays bound to the Retrofit it came from and does not follow a
        // later base URL change. Call again to get a service for the new URL.
        return retrofit().create(serviceClass)
    }
}
