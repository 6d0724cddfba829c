/*
 * Reacts only to interrupted navigations: when an interceptor stops a route, it opens
 * /appLogin/login with the interrupted postcard's context; found, lost and arrival events are
 * ignored.
 */
package com.fenriria.app.core

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

class LoginNavigationCallback : NavigationCallback {

    override fun onFound(postcard: Postcard?) {
    }

    override fun onLost(postcard: Postcard?) {
    }

    override fun onArrival(postcard: Postcard?) {
    }

    override fun onInterrupt(postcard: Postcard?) {
        // A null postcard or context skips the redirect.
        postcard?.apply {
            context?.apply {
                ARouter.getInstance().build("/appLogin/login").navigation(this)
            }
        }
    }
}
