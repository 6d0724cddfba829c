package com.fenriria.app.router.services

/**
 * What an ad reports back to its caller: an error, its close (with the ad's extras, such as the
 * reward result), its exposure and a click.
 */
interface IAdCallback {
    fun onError(errorCode: Int?, error: String?)

    fun onClose(ext: Map<String, Any?>)

    fun onExposure(ad: Any?)

    fun onClick()
}
