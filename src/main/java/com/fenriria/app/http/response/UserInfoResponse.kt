package com.fenriria.app.http.response

import java.io.Serializable
import java.math.BigDecimal

/**
 * 个人中心
 */
class UserInfoResponse : Serializable {

    /**
     * id
     */
    var id: Long? = null

    /**
     * 是否是扶持号
     */
    var isManage: Boolean = false

    /**
     * 是否已经设置密码
     */
    var isPassword: Boolean? = null

    /**
     * 手机号
     */
    var phone: String? = null

    /**
     * 头像
     */
    var avatar: String? = null

    /**
     * 昵称
     */
    var nickName: String? = null

    /**
     * 推荐人名称
     */
    var proxyName: String = ""

    /**
     * 邀请码
     */
    var shareCode: String = ""

    /**
     * 邀请链接
     */
    var shareUrl: String = ""

    /**
     * 推荐人
     */
    var shareUser: UserSimpleResponse? = null

    /**
     * 用户等级
     */
    var userLevel: UserLevelResponse? = null

    /**
     * 用户推广级别
     */
    var proxyLevel: Int = 0

    /**
     * 本月新增用户数
     */
    var monNewNumber: Int = 0

    /**
     * 本月获得名额
     */
    var monNewQuota: Int = 0

    /**
     * 下个收益
     */
    var nextAmount: BigDecimal = BigDecimal.ZERO

    /**
     * 下个收益来自几个用户
     */
    var nextNumber: Int = 0

    /**
     * 本月预期收益
     */
    var monIncomeAmount: Number = 0

    /**
     * 锁定金额
     */
    var lockAmount: Number = 0

    /**
     * 累加收益
     */
    var totalAmount: BigDecimal = BigDecimal.ZERO

    /**
     * 好友总数
     */
    var totalCount: Int = 0
}
