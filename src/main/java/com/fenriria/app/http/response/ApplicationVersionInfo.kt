/*
 * Describes an available app version: numeric version, its name string, description, forced-update
 * flag, in-app update permission and external download URL.
 */
package com.fenriria.app.http.response

import java.io.Serializable

class ApplicationVersionInfo : Serializable {
    var id: Long = 0

    /** 版本号 **/
    var version: Int = 1

    /** 版本名 **/
    var versionCode: String = ""

    /** 版本描述 **/
    var content: String = ""

    /**
     * Defaults to true, as does allowAppUpdate below.
     */
    var isStrongUpdate: Boolean = true

    /** 允许应用内更新 **/
    var allowAppUpdate: Boolean = true

    /** 应用外下载地址 **/
    var downloadUrl: String = ""
}
