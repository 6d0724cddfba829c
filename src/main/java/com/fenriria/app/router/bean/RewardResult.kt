/*
 * Carries two BigDecimal reward amounts, both zero until set.
 */
package com.fenriria.app.router.bean

import java.math.BigDecimal

class RewardResult {

    @JvmField
    var rewardAmount: BigDecimal = BigDecimal.ZERO
    @JvmField
    var totalReward: BigDecimal = BigDecimal.ZERO


    fun getTotalReward(): BigDecimal {
        return totalReward
    }

    fun getRewardAmount(): BigDecimal {
        return rewardAmount
    }

    fun setTotalReward(totalReward: BigDecimal) {
        this.totalReward = totalReward
    }

    fun setRewardAmount(rewardAmount: BigDecimal) {
        this.rewardAmount = rewardAmount
    }
}
