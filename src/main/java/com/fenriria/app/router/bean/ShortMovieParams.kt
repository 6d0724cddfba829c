package com.fenriria.app.router.bean

import java.io.Serializable

/**
 * The short-drama SDK's settings from the app config: the ad network and app id, and the name of
 * the SDK's settings file (code).
 */
class ShortMovieParams : Serializable {
    var appId: String = ""
    var networkType: Int = 0
    var code: String = ""
}
