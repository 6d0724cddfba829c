/*
 * Abstract base for one ad provider: it holds the provider's app id and an initialized flag, and
 * subclasses supply the SDK start-up, ad-list loading and a show method for each ad format.
 * Callers go through init, which wraps the subclass's startInit so that the flag turns true only
 * after a reported success. Later init calls then succeed at once without starting again. The
 * display-metrics and px-to-dp helpers are for subclasses that size ad views.
 */
package com.fenriria.app.ad.base

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import com.fenriria.app.router.bean.AdShowParams
import com.fenriria.app.router.bean.IAdView
import com.fenriria.app.router.services.IAdCallback

abstract class BaseAdAppliance(var appId: String) {

    /**
     * Set only by init's success wrapper and never cleared here, so one success lasts for the life
     * of this instance.
     */
    var initialized = false

    /**
     * Builds a new DisplayMetrics on each call and fills it from the default display's real size,
     * which includes system decoration areas, unlike resources.displayMetrics.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics? {
        val windowService = context.getSystemService("window") as WindowManager
        val metrics = DisplayMetrics()
        val display = windowService.defaultDisplay
        display.getRealMetrics(metrics)
        return metrics
    }

    abstract fun startInit(context: Context, callback: AdInitCallback)

    /**
     * The caller picks T, and the loaded ads come back asynchronously through the ValueCallback
     * rather than as a return value.
     */
    abstract fun <T> loadAdList(posId: String, count: Int, onReceiveAds: ValueCallback<List<T>>)

    /**
     * A failure leaves initialized false, so the next init call runs startInit again. For example,
     * fail, then succeed, then call again: two startInit runs, and the third call answers from the
     * flag.
     */
    fun init(context: Context, callback: AdInitCallback) {
        if (initialized) {
            callback.onSuccess()
        } else {
            startInit(context, object : AdInitCallback {
                override fun onSuccess() {
                    initialized = true
                    callback.onSuccess()
                }

                override fun onFailure(ex: String?) {
                    callback.onFailure(ex)
                }
            })
        }
    }

    interface AdInitCallback {
        fun onSuccess()
        fun onFailure(ex: String?)
    }

    /**
     * Divides by density and adds 0.5 before truncating, which rounds to the nearest dp: 90 px at
     * density 3.0 gives 30.5, so 30. A density of zero or below is treated as 1.0, which avoids
     * dividing by zero.
     */
    fun pxToDp(context: Context, px: Float): Int {
        val density = context.resources.displayMetrics.density
        if (density <= 0.0f) {
            return (px / 1.0f + 0.5f).toInt()
        }
        return (px / density + 0.5f).toInt()
    }

    abstract fun createAdView(
        context: Context, viewContainer: ViewGroup, params: AdShowParams, adCallback: IAdCallback
    ): IAdView?

    abstract fun showFeedAd(
        activity: Activity, viewContainer: ViewGroup, params: AdShowParams, adCallback: IAdCallback
    )

    abstract fun showInterstitialAd(
        activity: Activity, params: AdShowParams, adCallback: IAdCallback
    )

    abstract fun showFullScreenAd(
        activity: Activity, params: AdShowParams, adCallback: IAdCallback
    )

    abstract fun showRewardAd(
        activity: Activity, params: AdShowParams, adCallback: IAdCallback
    )

    abstract fun showSplashAd(
        activity: Activity, viewContainer: ViewGroup, params: AdShowParams, adCallback: IAdCallback
    )
}
