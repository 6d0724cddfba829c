package com.fenriria.app.http.model

import com.fenriria.app.http.BaseResponse

/**
 * The answer to one server call. A success has code [SUCCESS] and the body as data; a failure
 * has no data, a non-zero code (the server's, else the HTTP status or an HttpError code) and the
 * server's message or the transport's.
 */
class ApiResponse<T>(
    override val data: T?,
    override val code: Int? = SUCCESS,
    override val message: String? = null,
) : BaseResponse<T>() {
    override val isSuccess: Boolean
        get() = code == SUCCESS

    companion object {
        const val SUCCESS = 0
    }
}
