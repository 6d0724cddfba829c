package com.fenriria.app.http

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.fenriria.app.http.enum_.HttpError
import com.fenriria.app.http.model.ErrorBodyModel
import java.net.UnknownHostException
import retrofit2.HttpException

// 转为自定义异常
fun Throwable.toRequestException(): RequestException = when (this) {
    // 连接失败
    is UnknownHostException -> {
        // Only unresolved hosts map to NETWORK_ERROR; timeouts and refused connections fall
        // through to UNKNOWN.
        RequestException(
            httpError = HttpError.NETWORK_ERROR,
            error = message,
        )
    }

    // Http 错误状态码
    // 自行添加其他状态码处理
    is HttpException -> {
        val errorResponse = response()
        // errorBody() can be read only once; this consumes it.
        val errorString = errorResponse?.errorBody()?.string()
        val errorModel = if (errorResponse != null && errorString != null) {
            // An empty string makes Gson return null, which falls back to a default
            // ErrorBodyModel; a body that is not JSON (an HTML error page) gives the HTTP status.
            runCatching { Gson().fromJson(errorString, ErrorBodyModel::class.java) }
                .getOrElse { ErrorBodyModel(code(), message()) }
        } else {
            null
        } ?: ErrorBodyModel()

        // Uses the code and message from a JSON error body rather than the HTTP status line.
        RequestException(
            code = errorModel.code,
            errorMsg = errorModel.message
        )
    }

    // Json 解析错误
    is JsonParseException -> {
        RequestException(
            httpError = HttpError.JSON_PARSE_ERROR,
            error = message
        )
    }

    // 已是自定义异常，直接返回
    is RequestException -> {
        // Returned as is so repeated conversion keeps the original error.
        this
    }

    // 其他未知错误
    else -> {
        RequestException(
            httpError = HttpError.UNKNOWN,
            error = message,
        )
    }
}
