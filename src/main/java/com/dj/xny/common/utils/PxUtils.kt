/*
 * Converts between dp and pixels with the current display density and reports the screen size in
 * dp or pixels.
 */
package com.dj.xny.common.utils

import android.content.Context

/**
 * 单位转换工具类
 */
object PxUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dpToPxFloat(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // The 0.5f rounding offset stays in the float result: 10 dp at density 3.0 gives 30.5.
        return dpValue * scale + 0.5f
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dpToPx(context: Context, dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    /**
     * 屏幕高度dp
     */
    fun screenHeightDp(context: Context): Float{
        var scale = context.resources.displayMetrics.density
        // A density of zero or less falls back to 1.0, so the division below never divides by
        // zero.
        if (scale <= 0){
            scale = 1.0f
        }
        // For 2340 px at density 3.0 this gives 780 + 0.5 = 780.5.
        return context.resources.displayMetrics.heightPixels / scale + 0.5f
    }

    /**
     * 屏幕宽度dp
     */
    fun screenWidthDp(context: Context): Float{
        var scale = context.resources.displayMetrics.density
        if (scale <= 0){
            scale = 1.0f
        }
        return context.resources.displayMetrics.widthPixels / scale + 0.5f
    }

    /**
     * 屏幕宽度像素
     */
    fun screenWidthPx(context: Context): Int{
        return context.resources.displayMetrics.widthPixels
    }

    /**
     * 根据手机的分辨率从 像素 的单位 转成为 dp
     */
    fun pxToDp(context: Context, pxValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return pxValue / scale + 0.5f
    }

    /**
     * 根据屏幕宽度适配
     */
    fun screenWidthScaled(context: Context, unit: Int): Int{
        // Scales unit against a 360-wide design. On a 1080 px screen, unit 20 gives 1080 / 360 *
        // 20 = 60, and toInt truncates any fraction.
        return (screenWidthPx(context) * (1 / 360.0) * unit).toInt()
    }
}
