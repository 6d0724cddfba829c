package com.fenriria.app.http.response

import java.io.Serializable
import java.math.BigDecimal

/**
 * 团队信息
 */
class UserTeamInfoResponse : Serializable {

    /**
     * 团队总人数
     */
    var teamTotalCount: Int = 0

    /**
     * 累计佣金
     */
    var totalTeamCommission: BigDecimal = BigDecimal.ZERO

    /**
     * 今日新增人数
     */
    var todayCount: Long = 0

    /**
     * 昨日新增人数
     */
    var yesterdayCount: Long = 0

    /**
     * 分成个人
     */
    var shareCount: Int = 0

    /**
     * 分享金额
     */
    var shareAmount: BigDecimal = BigDecimal.ZERO

    /**
     * 分享规则
     */
    var shareRule: String = ""
}
