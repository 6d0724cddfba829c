/*
 * Holds optional lifecycle hooks for one request. Each doOn method stores its block, replacing any
 * earlier one, and the code running the request calls whichever hooks are set.
 */
package com.fenriria.app.http

class HttpRequestCallback<T> {
    var onSuccess: ((T?) -> Unit)? = null
    var onStart: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onError: ((RequestException) -> Unit)? = null
    var onFinally: (() -> Unit)? = null

    fun doOnCancel(block: () -> Unit) {
        onCancel = block
    }

    fun doOnError(block: (RequestException) -> Unit) {
        onError = block
    }

    fun doOnFinally(block: () -> Unit) {
        onFinally = block
    }

    fun doOnStart(block: () -> Unit) {
        onStart = block
    }

    fun doOnSuccess(block: (T?) -> Unit) {
        onSuccess = block
    }
}
