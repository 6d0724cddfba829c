package com.fenriria.app.http.repository

import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.fenriria.app.http.model.ApiResponse
import com.fenriria.app.http.toRequestException
import com.fenriria.app.router.services.IAppService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException

/**
 * Runs Retrofit calls off the main thread and turns every outcome into an [ApiResponse]: the body
 * on success; on failure the server's code and message from the error body, or the transport's
 * message. Nothing is thrown except cancellation.
 */
abstract class BaseRepository {

    protected suspend fun <T> execute(call: () -> Call<T>): ApiResponse<T> = execute(call) { it }

    /**
     * [convert] runs on the IO thread too, so it may read a streamed body.
     */
    protected suspend fun <T, R> execute(call: () -> Call<T>, convert: (T?) -> R?): ApiResponse<R> =
        withContext(Dispatchers.IO) {
            try {
                // A blocking call on the IO dispatcher; call() builds a fresh Call each time,
                // since a Retrofit Call runs only once.
                val response = call().execute()
                if (response.isSuccessful) {
                    // message() is the HTTP reason phrase, e.g. "OK", not a server message.
                    ApiResponse(convert(response.body()), ApiResponse.SUCCESS, response.message())
                } else {
                    // A 401 also starts the logout, and the failure is still returned to the
                    // caller.
                    if (response.code() == 401) onUnauthorized()
                    failure(HttpException(response))
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine is not turned into an error response.
                throw e
            } catch (e: Exception) {
                failure(e)
            }
        }

    private fun <R> failure(e: Throwable): ApiResponse<R> {
        val ex = e.toRequestException()
        // error wins over errorMsg when both are set.
        return ApiResponse(null, ex.code, ex.error ?: ex.errorMsg)
    }

    /**
     * The session is gone: the app service logs out, on the main thread since it changes LiveData.
     */
    private fun onUnauthorized() {
        // post returns at once; the logout runs later on the main thread, after this response is
        // returned.
        Handler(Looper.getMainLooper()).post {
            // When no IAppService is registered, nothing happens.
            ARouter.getInstance().navigation(IAppService::class.java)?.onUnauthorized()
        }
    }
}
