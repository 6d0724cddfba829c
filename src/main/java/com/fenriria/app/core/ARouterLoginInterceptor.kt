/*
 * Gates activity routes marked with CheckLogin: for such a destination it reads the stored token
 * and interrupts navigation when the token is empty, otherwise the postcard continues.
 * Non-activity routes and unannotated activities pass unchanged.
 */
package com.fenriria.app.core

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.fenriria.app.router.annotate.CheckLogin

@Interceptor(
    name = "登录拦截器",
    priority = 8
)
class ARouterLoginInterceptor : IInterceptor {

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        // flag ensures exactly one of onInterrupt or onContinue runs per call, so an interrupted
        // route never also continues.
        var flag = true
        if (RouteType.ACTIVITY == postcard.type) {
            val clazz = postcard.destination
            val annotation = clazz.getAnnotation(CheckLogin::class.java)
            if (annotation != null) {
                //页面需要登录，检查是否登录
                val token = ApplicationViewModel.getToken()
                if (token.isEmpty()) {
                    flag = false
                    //没有登录，中断跳转
                    callback.onInterrupt(null)
                }
            }
        }
        if (flag) {
            callback.onContinue(postcard)
        }
    }

    override fun init(context: Context) {}
}
