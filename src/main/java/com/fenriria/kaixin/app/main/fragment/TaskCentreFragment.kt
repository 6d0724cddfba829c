/*
 * Shows the web task-centre page, reloading it on every login status change and resetting the
 * status and navigation bar styling each time it resumes.
 */
package com.fenriria.kaixin.app.main.fragment

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.fragment.H5Fragment

/**
 * h5 页面 任务中心
 */
class TaskCentreFragment : H5Fragment("/task") {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so no reload is attempted after the view is
        // gone.
        ApplicationViewModel.loginStatus.observe(this.viewLifecycleOwner){
            loadPage()
        }
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            navigationBarColor(R.color.transparent)
            init()
        }
    }
}
