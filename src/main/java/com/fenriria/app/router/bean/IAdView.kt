package com.fenriria.app.router.bean

/**
 * An ad view handed back to its caller, who destroys it with its screen.
 */
interface IAdView {
    fun destroy()
}
