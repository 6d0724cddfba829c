package com.dj.xny.common.utils

import android.util.Log

/**
 * 日志工具
 */
object LogUtils {

    /**
     * Tag used when the caller gives none.
     */
    const val TAG = "LogUtils"

    fun log(message: String?) {
        log(TAG, message)
    }

    fun log(tag: String, message: String?) {
        // toString turns null into "null", since Log does not accept a null message.
        Log.d(tag, message.toString())
    }

    fun e(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }
}
