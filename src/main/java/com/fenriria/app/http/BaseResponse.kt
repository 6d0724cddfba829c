/*
 * Abstract reply shape: nullable code, message and payload, plus a success flag.
 */
package com.fenriria.app.http

abstract class BaseResponse<T> {
    abstract val code: Int?
    abstract val message: String?
    abstract val data: T?
    abstract val isSuccess: Boolean
}
