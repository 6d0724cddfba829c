/*
 * Serializable holder for the access token, refresh token and expiry.
 */
package com.fenriria.kaixin.app.login.model

import java.io.Serializable

class LoginResponse : Serializable {
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long? = null

}
