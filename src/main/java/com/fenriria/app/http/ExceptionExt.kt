package com.fenriria.app.http

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.fenriria.app.http.enum_.HttpError
import com.fenriria.app.http.model.ErrorBodyModel
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

// 转为自定义异常
fun Throwable.toRequestException(): RequestException = when (this) {
    // 连接失败: an unresolved host, a refused connection or a timeout
    is UnknownHostException, is ConnectException, is SocketTimeoutException -> {
        RequestException(
            httpError = HttpError.NETWORK_ERROR,
            error = message,
        )
    }

    // Http 错误状态码
    // 自行添加其他状态码处理
    is HttpException -> {
        // errorBody() can be read only once; this consumes it.
        val errorString = response()?.errorBody()?.string()
        // An empty or non-JSON body falls back to a default ErrorBodyModel.
        val errorModel = runCatching {
            Gson().fromJson(errorString, ErrorBodyModel::class.java)
        }.getOrNull() ?: ErrorBodyModel()

        // Uses the code and message from the error body; the HTTP status stands in for a missing
        // (or zero) code, and the status line for a missing message.
        val errorMessage = errorModel.message ?: message()
        RequestException(
            code = errorModel.code?.takeIf { it != 0 } ?: code(),
            errorMsg = errorMessage,
            error = errorMessage,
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
