/*
 * Shows short or long toasts through one shared Toast field, so a new message cancels whichever
 * toast is still showing. Display is posted through BackgroundTasks instead of running in the
 * caller.
 */
package com.dj.xny.common.utils

import android.widget.Toast
import com.dj.xny.common.base.BaseApp

/**
 * Toast工具
 */
object ToastUtils {

    private var toast: Toast? = null

    @JvmStatic
    fun showShort(message: String?){
        BackgroundTasks.getInstance().post {
            showShortToast(message)
        }
    }

    private fun showShortToast(
        message: String?,
    ) {
        if (toast != null) {
            toast!!.cancel()
            toast = null
        }
        // The block above always leaves toast null, so a fresh Toast is built on every call.
        if (toast == null) {
            toast = Toast.makeText(BaseApp.context, message, Toast.LENGTH_SHORT)
        }
        toast?.show()
    }

    @JvmStatic
    fun showLong(message: String?){
        BackgroundTasks.getInstance().post {
            showLongToast(message)
        }
    }

    private fun showLongToast(message: String?) {
        if (toast != null) {
            toast!!.cancel()
            toast = null
        }
        if (toast == null) {
            toast = Toast.makeText(BaseApp.context, message, Toast.LENGTH_LONG)
        }
        toast?.show()
    }

}
