/*
 * Serializable web page screen settings held as plain JVM fields; by default refresh is off, and
 * dark font and full screen are on.
 */
package com.fenriria.app.uikit.activity

import java.io.Serializable
import kotlin.jvm.JvmField

class H5Params : Serializable {
    @JvmField
    var isEnableDropDownRefresh = false

    @JvmField
    var startBarColor: String? = null

    @JvmField
    var darkFont = true

    @JvmField
    var title: String? = null

    @JvmField
    var url: String? = null

    @JvmField
    var fullScreen = true
}
