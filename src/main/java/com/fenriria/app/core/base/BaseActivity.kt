/*
 * Shared activity base: a main-thread coroutine scope cancelled in onDestroy, status and
 * navigation bar styling reapplied on each resume, and one loading dialog that showLoading
 * replaces and hideLoading clears. Each showLoading also schedules an automatic hide ten seconds
 * later on the handler.
 */
package com.fenriria.app.core.base

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.dj.xny.common.dialog.LoadingDialog
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.resource.R

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import me.jessyan.autosize.AutoSizeConfig

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    private var loadingDialog: LoadingDialog? = null
    val scope = MainScope()
    var handler = Handler()

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling ends every coroutine launched from scope, so work started by subclasses stops
        // with the activity.
        scope.cancel()
        loadingDialog?.dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // Styling runs on every resume rather than only at creation, so an override of
        // initImmersionBar is reapplied whenever the activity returns to the foreground.
        initImmersionBar()
    }

    open fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.transparent)
            fitsSystemWindows(false)
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            init()
        }
    }

    fun showLoading() {
        // Dismissing the previous dialog first keeps at most one loading dialog referenced at a
        // time.
        loadingDialog?.dismissDialog()
        loadingDialog = LoadingDialog()
        loadingDialog?.showDialog(supportFragmentManager)
        // Hide the loading dialog automatically after 10 seconds
        handler.postDelayed({ hideLoading() }, 10000)
    }

    fun hideLoading() {
        loadingDialog?.dismissDialog()
        // Clearing the reference makes a repeated hideLoading call do nothing.
        loadingDialog = null
    }

    fun restart(view: View?){
        AutoSizeConfig.getInstance().restart()
    }

    fun stop(view:View?){
        AutoSizeConfig.getInstance().stop(this)
    }
}
