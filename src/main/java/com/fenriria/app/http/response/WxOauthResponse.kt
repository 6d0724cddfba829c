/*
 * Serializable mutable holder: a success flag, an optional token, message text and another flag.
 */
package com.fenriria.app.http.response

import java.io.Serializable

class WxOauthResponse : Serializable {

    var isOk: Boolean = false


    var authToken: AuthTokenResponse? = null

    var errorMsg: String = ""

    var isSettingPhone: Boolean = false

}
