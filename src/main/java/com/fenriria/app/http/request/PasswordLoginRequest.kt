/*
 * Password login payload with phone, password and device identifiers; only deviceId is
 * non-nullable.
 */
package com.fenriria.app.http.request

import java.io.Serializable

class PasswordLoginRequest : Serializable {
    var password: String? = null
    var phone: String? = null
    var imei: String? = null
    var deviceId: String = ""
    var oaId: String? = null
}
