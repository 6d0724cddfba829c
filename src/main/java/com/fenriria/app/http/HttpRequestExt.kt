/*
 * Adapts a LiveData of BaseResponse into per-state callbacks. Each function registers an
 * IStateObserver bound to the given LifecycleOwner and forwards start, success, empty, error and
 * finish to caller code. The caller supplies either separate lambdas or a HttpRequestCallback
 * built with a DSL block.
 */
package com.fenriria.app.http

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.fenriria.app.http.observer.IStateObserver

/**
 * Every handler but onSuccess defaults to a no-op, so callers pass only the states they need. The
 * lambdas are crossinline because they are called from inside the anonymous observer object.
 */
inline fun <reified T> LiveData<BaseResponse<T>>.observeResponse(
    owner: LifecycleOwner,
    crossinline onStart: () -> Unit = {},
    crossinline onEmpty: () -> Unit = {},
    crossinline onFailure: (ex: RequestException) -> Unit = {},
    crossinline onFinish: () -> Unit = {},
    crossinline onSuccess: (data: T) -> Unit
) = observe(owner, object : IStateObserver<T> {

    override fun onSuccess(data: T) {
        onSuccess.invoke(data)
    }

    override fun onEmpty() {
        onEmpty.invoke()
    }

    override fun onError(exception: RequestException) {
        onFailure.invoke(exception)
    }

    override fun onStart() {
        onStart.invoke()
    }

    override fun onFinish() {
        onFinish.invoke()
    }
})

inline fun <reified T> LiveData<BaseResponse<T>>.observeWithCallback(
    owner: LifecycleOwner,
    callback: HttpRequestCallback<T>.() -> Unit
) {
    // The DSL block is applied once, before observing, so its handlers are fixed before any state
    // arrives. A handler left unset is skipped by the safe calls below.
    val requestCallback = HttpRequestCallback<T>().apply(callback)

    observe(owner, object : IStateObserver<T> {
        override fun onSuccess(data: T) {
            requestCallback.onSuccess?.invoke(data)
        }

        // An empty response is a success without data.
        override fun onEmpty() {
            requestCallback.onSuccess?.invoke(null)
        }

        override fun onError(exception: RequestException) {
            requestCallback.onError?.invoke(exception)
        }

        override fun onStart() {
            requestCallback.onStart?.invoke()
        }

        // The finish state runs onFinally, after success, empty or error.
        override fun onFinish() {
            requestCallback.onFinally?.invoke()
        }
    })
}
