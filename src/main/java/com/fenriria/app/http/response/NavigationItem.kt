/*
 * Serializable holder for one navigation entry: icon, selected icon, label text, and a link target
 * with its link type and parameter map; every field starts as null.
 */
package com.fenriria.app.http.response

import java.io.Serializable

class NavigationItem : Serializable {
    /**
     * 图标
     */
    var icon: String? = null

    /**
     * 选中图标
     */
    var selectIcon: String? = null

    /**
     * 导航文本
     */
    var text: String? = null

    /**
     * 链接目标
     */
    var target: String? = null

    /**
     * 链接类型
     */
    var linkType: ApplicationLinkType? = null

    /**
     * 参数列表
     */
    var params: Map<String, Any>? = null
}
