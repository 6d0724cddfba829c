package com.fenriria.app.http.observer

import androidx.lifecycle.Observer
import com.fenriria.app.http.BaseResponse
import com.fenriria.app.http.RequestException

/**
 * Splits each response into success (with data), empty (no response, or success without data)
 * or error, then finish. A response carries no loading state, so nothing here calls onStart.
 */
interface IStateObserver<T> : Observer<BaseResponse<T>> {
    override fun onChanged(value: BaseResponse<T>?) {
        val data = value?.data
        when {
            // Checked before data, so a failure that carries data still goes to onError; a null
            // value goes on to onEmpty.
            value != null && !value.isSuccess -> onError(RequestException(value))
            data == null -> onEmpty()
            else -> onSuccess(data)
        }
        // Runs after whichever branch ran, so finishing work needs no repeat in each callback.
        onFinish()
    }

    fun onStart() {}

    fun onSuccess(data: T)

    fun onEmpty()

    fun onError(exception: RequestException)

    fun onFinish()
}
