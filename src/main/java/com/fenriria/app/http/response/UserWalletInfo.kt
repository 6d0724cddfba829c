/*
 * Serializable wallet snapshot holding the balance, frozen amount and cumulative amount as
 * BigDecimal, each starting at zero.
 */
package com.fenriria.app.http.response

import java.io.Serializable
import java.math.BigDecimal

/**
 * 个人钱包信息
 */
class UserWalletInfo : Serializable {
    /**
     * The wallet type codes are 1 for points, 2 for commission and 3 for reward cash. This class
     * has no field that holds one of these codes, and no code 0 is defined.
     */
    companion object {
        /**
         * 钱包类型-积分
         */
        const val WALLET_TYPE_POINTS = 1

        /**
         * 钱包类型-佣金
         */
        const val WALLET_TYPE_COMMISSION = 2

        /**
         * 钱包类型-奖励金
         */
        const val WALLET_TYPE_REWARD_CASH = 3
    }

    /**
     * 余额
     */
    var amount: BigDecimal = BigDecimal.ZERO

    /**
     * 冻结金额
     */
    var freezeAmount: BigDecimal = BigDecimal.ZERO

    /**
     * 累计金额
     */
    var totalAmount: BigDecimal = BigDecimal.ZERO
}
