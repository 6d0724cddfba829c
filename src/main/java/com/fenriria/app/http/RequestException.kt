/*
 * An exception that carries an error code, a display message and an optional detail, built from a
 * response or from a known HttpError.
 */
package com.fenriria.app.http

import com.fenriria.app.http.enum_.HttpError

data class RequestException(
    val code: Int? = 0,
    val errorMsg: String? = "",
    val error: String? = null
) : Exception() {
    /**
     * The response message fills both errorMsg and error.
     */
    constructor(response: BaseResponse<*>) : this(
        response.code,
        response.message,
        response.message
    )

    constructor(httpError: HttpError, error: String?) : this(
        httpError.code,
        httpError.message,
        error
    )
}
