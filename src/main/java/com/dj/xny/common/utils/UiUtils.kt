package com.dj.xny.common.utils

import com.dj.xny.common.base.BaseApp

/**
 * 界面工具
 */
object UiUtils {

    /**
     * 状态栏高度(px), 0 when the system does not expose status_bar_height.
     */
    fun getStatusBarHeight(): Int {
        val resources = BaseApp.context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }
}
