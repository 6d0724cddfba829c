/*
 * Maps Retrofit's two callback outcomes onto the subclass's onSuccess or onError, each given an
 * ApiResponse. A successful status becomes code 0 with the body. A failed status keeps its HTTP
 * code and the error body text.
 */
package com.fenriria.app.http

import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.http.model.ApiResponse
import com.fenriria.app.router.services.IAppService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetrofitCallBack<T> : Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        // A transport failure is reported as code 500 with the throwable's message and no data.
        onError(ApiResponse(null, code = 500, message = t.message))
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            // If onSuccess throws an Exception, the same call goes to onError with the HTTP code
            // and no body.
            try {
                onSuccess(ApiResponse(response.body(), code = 0, message = response.message()))
            } catch (ex: Exception) {
                onError(ApiResponse(null, code = response.code(), message = response.message()))
            }
        } else {
            // For a 401, the app service's onUnauthorized hook runs first and then onError is
            // still called. For example, a 404 gives code 404 with the error body text.
            if (response.code() == 401) {
                ARouter.getInstance().navigation(IAppService::class.java).onUnauthorized()
            }
            onError(ApiResponse(null, code = response.code(), message = response.errorBody()?.string()))
        }
    }

    abstract fun onError(data: ApiResponse<T>)

    abstract fun onSuccess(data: ApiResponse<T>)
}
