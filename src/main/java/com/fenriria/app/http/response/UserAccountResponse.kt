/*
 * Serializable withdrawal account record. Its type field starts at the unknown code 0, id starts
 * at 0, the strings start empty and isDefault starts false.
 */
package com.fenriria.app.http.response

import java.io.Serializable

/**
 *  用户提现账户
 */
class UserAccountResponse : Serializable {
    /**
     * The account type codes are 0 for unknown, 1 for an Alipay account and 2 for a bank card.
     */
    companion object {
        /**
         * 用户账户类型-未知
         */
        const val USER_ACCOUNT_TYPE_UNKNOWN = 0

        /**
         * 用户账户类型-支付宝账户
         */
        const val USER_ACCOUNT_TYPE_ALIPAY = 1

        /**
         * 用户账户类型-银行卡
         */
        const val USER_ACCOUNT_TYPE_BANK = 2
    }

    /**
     * 用户提现账户id
     */
    var id: Long = 0

    /**
     * 账户类型
     */
    var type: Int = USER_ACCOUNT_TYPE_UNKNOWN

    /**
     * 账户类型-备注
     */
    var accountNo: String = ""

    /**
     * 账户信息
     */
    var accountHolder: String = ""

    /**
     * 是否设置为默认
     */
    var isDefault: Boolean = false
}
