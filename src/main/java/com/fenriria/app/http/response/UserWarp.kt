package com.fenriria.app.http.response

import java.io.Serializable

/**
 * 用户信息集合
 */
class UserWarp : Serializable {
    /**
     * 用户信息
     */
    var userInfo: UserInfoResponse? = null

    /**
     * 钱包信息
     * 1. 积分钱包
     * 2. 佣金钱包
     * 3. 奖励金钱包
     */
    var wallet: UserWallStatisticsResponse? = null
}
