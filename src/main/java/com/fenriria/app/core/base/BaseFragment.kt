/*
 * Gives fragments the same loading dialog and bar styling as the activity base, with the dialog
 * shown through the child fragment manager. onDestroy dismisses the dialog, drops pending handler
 * work such as the ten-second auto hide, and cancels the coroutine scope.
 */
package com.fenriria.app.core.base

import android.os.Handler

import androidx.fragment.app.Fragment

import com.dj.xny.common.dialog.LoadingDialog
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.resource.R

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseFragment : Fragment() {

    private var handler = Handler()

    private var loadingDialog: LoadingDialog? = null

    val scope = MainScope()

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismissDialog()
        // A null token removes every pending callback and message, so the delayed hideLoading
        // cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    /**
     * This value feeds statusBarDarkFont, so a subclass returning false gets light status bar
     * text.
     */
    open fun isImmersionBarEnabled(): Boolean {
        return true
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.transparent)
            statusBarDarkFont(isImmersionBarEnabled())
            navigationBarColor(R.color.transparent)
            init()
        }
    }

    fun showLoading() {
        loadingDialog?.dismissDialog()
        loadingDialog = LoadingDialog()
        loadingDialog?.showDialog(childFragmentManager)
        // Hide the loading dialog automatically after 10 seconds
        handler.postDelayed({ hideLoading() }, 10000)
    }

    fun hideLoading() {
        loadingDialog?.dismissDialog()
        loadingDialog = null
    }
}
