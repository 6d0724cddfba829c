/*
 * Serializable withdrawal settings for the points wallet: the balance, the available amount
 * grades, and the supported account types as integer codes. Both lists start empty, and
 * withdrawEnable starts false, so withdrawal stays off unless the value is set to true.
 */
package com.fenriria.app.http.response

import java.io.Serializable
import java.math.BigDecimal

/**
 * 个人钱包信息-积分提现设置
 */
class UserWalletWithdrawSettingResponse : Serializable {
    /**
     * One withdrawal tier: the amount withdrawn, the amount to pay for it, and maxCount, which
     * starts at 1 rather than zero.
     */
    class WithdrawAmountGrade : Serializable {
        /**
         * 提现档次金额
         */
        var amount: BigDecimal = BigDecimal.ZERO

        /**
         * 需要支付金额
         */
        var payAmount: BigDecimal = BigDecimal.ZERO

        /**
         * 累计可提现最大证书
         */
        var maxCount: Int = 1
    }

    /**
     * 余额
     */
    var amount: BigDecimal = BigDecimal.ZERO

    /**
     * 可提现档次金额
     */
    var amountGrades: List<WithdrawAmountGrade> = emptyList()

    /**
     * 支持账户类型
     * 1=支付宝 2=银行卡
     */
    var supportAccounts: List<Int> = emptyList()

    /**
     * 提现审核一次成功后，允许更换提现账户
     */
    var withdrawAuditEnable: Boolean = true


    /**
     * 备注说明
     */
    var rulesRemark: String = ""

    /**
     * 是否允许提现
     */
    var withdrawEnable: Boolean = false
}
