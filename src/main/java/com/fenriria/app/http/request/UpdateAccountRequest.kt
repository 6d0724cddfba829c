/*
 * Create-account fields plus the id of the account to update.
 */
package com.fenriria.app.http.request

class UpdateAccountRequest:CreateAccountRequest(){
    var id: Long? = null
}
