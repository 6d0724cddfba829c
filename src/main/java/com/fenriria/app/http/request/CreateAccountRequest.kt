/*
 * Request body describing an account to create; every field is nullable and starts null.
 */
package com.fenriria.app.http.request

import java.io.Serializable

open class CreateAccountRequest: Serializable {
    var accountNo:String? = null

    var accountType: Int? = null

    var accountHolder: String? = null

    var isDefault: Boolean? = null
}
