package com.dj.xny.common.utils

import com.dj.xny.common.base.BaseApp
import com.fenriria.app.uikit.ext.getStatusBarHeight

/**
 * 界面工具
 */
object UiUtils {

    /**
     * 状态栏高度(px): the app context's getStatusBarHeight.
     */
    fun getStatusBarHeight(): Int = BaseApp.context.getStatusBarHeight()
}
