/*
 * Hosts the web personal-centre page and keeps it in step with app state. Login, user info and
 * wallet changes each call a JavaScript hook on the page. The share action opens a dialog only for
 * users who are not explicitly logged out.
 */
package com.fenriria.kaixin.app.main.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.fenriria.app.core.ApplicationViewModel
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.fragment.H5Fragment
import com.fenriria.kaixin.app.main.dialog.ShareDialog

/**
 * h5 页面 个人中心
 */
class MeH5Fragment : H5Fragment("/my") {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each observer only notifies the page, which must define these window functions. The call
        // is skipped while webView is null.
        ApplicationViewModel.loginStatus.observe(this.viewLifecycleOwner){
            webView?.evaluateJavascript("window.onLoginStateChange()",null)
        }
        ApplicationViewModel.userInfo.observe(this.viewLifecycleOwner){
            webView?.evaluateJavascript("window.onUserInfoChange()",null)
        }
        ApplicationViewModel.wallet.observe(this.viewLifecycleOwner){
            webView?.evaluateJavascript("window.onWallStatisticsChange()",null)
        }

    }

    override fun onNavigateToShare() {
        // A null status is not treated as logged out here, because only an explicit false
        // redirects to the login route.
        if(ApplicationViewModel.loginStatus.value == false){
            ARouter.getInstance().build("/appLogin/login").navigation(requireContext())
            return
        }
        ShareDialog().show(childFragmentManager,"ShareDialog")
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
