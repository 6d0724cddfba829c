/*
 * Holds compile-time string constants: preference-style keys, an SDK app id with a settings file
 * name built from it, and fixed page addresses.
 */
package com.dj.xny.common.utils

object Constant {
    // 基础URL配置
    const val baseApiUrlKey = "sp_base_api_url"
    const val baseWebUrlKey = "sp_base_web_url"
    const val agreeProtocolKey = "sp_is_agree_protocol"


    // SDK配置
    const val sdkAppId = "YOUR_SDK_APP_ID"
    /**
     * Resolved at compile time from sdkAppId, so changing the id also changes this file name.
     */
    const val sdkSettingFileName = "SDK_Setting_$sdkAppId.json"

    const val userProtocolUrl = "https://www.app-site.example/legal/user_protocol.html"
    const val privacyProtocolUrl = "https://www.app-site.example/legal/privacy_protocol.html"




    const val shopBaseUrl = "http://shop.app-site.example"
}
