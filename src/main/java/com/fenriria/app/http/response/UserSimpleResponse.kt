package com.fenriria.app.http.response

import java.io.Serializable

/**
 * Response-简单的用户信息
 */
class UserSimpleResponse : Serializable {
    /**
     * id
     */
    var id: Long? = null

    /**
     * 会员等级
     */
    var level: Int? = null

    /**
     * 账户
     */
    var phone: String? = null

    /**
     * 昵称
     */
    var nickName: String? = null

    /**
     * 会员等级名称
     */
    var vipGradeName: String? = null


    /**
     * 会员等级
     */
    var vipGrade: Int? = null

    /**
     * 性别：1-男 2-女
     */
    var gender: Int? = null

    /**
     * 头像信息
     */
    var avatar: String? = null
}
