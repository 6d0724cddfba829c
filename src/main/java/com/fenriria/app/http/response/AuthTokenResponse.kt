/*
 * Access and refresh tokens plus expiresIn, all nullable and initially null.
 */
package com.fenriria.app.http.response

import java.io.Serializable

class AuthTokenResponse: Serializable {
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Long? = null
}
