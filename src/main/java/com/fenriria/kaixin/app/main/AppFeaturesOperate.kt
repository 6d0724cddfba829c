/*
 * Lists the actions an AppFeaturesBean entry can name through its operate field; a few constants
 * carry notes on their meaning.
 */
package com.fenriria.kaixin.app.main

enum class AppFeaturesOperate {
    /**
     * 我的订单;
     */
    ORDER,
    /**
     * 他人订单;
     */
    OTHER_ORDER,
    /**
     * 分享
     */
    SHARE,
    /**
     * 系统设置
     */
    SYSTEM_SETTING,
    HELP_CENTRE,
    BUSINESS_COOPERATION,
    AGREEMENT,
    FAVORITES,
    ACCOUNT_MANAGE,
    PRIVATE_PROTOCOL,
    /**
     * 用户协议
     */
    USER_PROTOCOL,
    /**
     * 客服
     */
    CUSTOMER_SERVICE,
    STTS,
}
