/*
 * Navigation bar items and styling; sizes are Doubles and colors Strings, each with a
 * selected-state variant.
 */
package com.fenriria.app.http.response

import java.io.Serializable

class ApplicationNavigation : Serializable {
    var items: List<NavigationItem>? = null

    /** 字体大小 **/
    var textSize: Double? = null
    var selectTextSize: Double? = null

    /** 字体颜色 **/
    var textColor: String? = null
    var selectTextColor: String? = null
}
