package com.fenriria.app.http.enum_

/**
 * Failures that happen before a server answer could be read. The codes are non-zero, so an
 * ApiResponse carrying one is never a success.
 */
enum class HttpError(val code: Int, val message: String) {
    /**
     * Negative, so it cannot be taken for an HTTP status.
     */
    UNKNOWN(-100, "未知错误"),
    NETWORK_ERROR(1000, "网络连接失败，请检查网络"),
    JSON_PARSE_ERROR(1001, "数据解析错误"),
}
