package com.fenriria.app.http.model

/**
 * The body of a non-2xx answer: {"code":..,"message":..}.
 */
class ErrorBodyModel(
    val code: Int? = null,
    val message: String? = null,
)
