/*
 * Starts the DJX short-drama SDK and builds drama detail widgets from it. init hands the settings
 * string and a config with a teenager-mode-off privacy controller to DJXSdk.init, then calls
 * DJXSdk.start and reduces its result to a boolean for an optional callback. createDramaWidget
 * wraps the caller's listeners, sets up specific-mode unlocking with the preview and unlock counts
 * from CSJShortMovieExtConfig, and has the SDK factory build the detail widget for the given drama
 * and episode.
 */
package com.fenriria.app.ad.csj

import android.app.Application
import android.content.Context
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.IDJXPrivacyController
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams
import com.fenriria.app.router.bean.CSJShortMovieExtConfig

object DJXHolder {

    const val TAG = "DJXHolder"
    const val RETRY_DELAY_SECONDS = 2
    const val MAX_RETRY_COUNT = 5

    /**
     * Only the success flag reaches the caller; errorInfo and the DJXError are dropped, and a null
     * callback drops the result entirely.
     */
    private fun onInitTaskResult(callback: ((Boolean) -> Unit)?, success: Boolean, errorInfo: String?, e: DJXError?) {
        callback?.invoke(success)
    }

    fun init(
        application: Application, settingsConfig: String, callback: ((Boolean) -> Unit)?
    ) {
        doInitTask(application, settingsConfig, callback)
    }

    private fun doInitTask(
        application: Application, settingsConfig: String, callback: ((Boolean) -> Unit)?
    ) {

        val builder = DJXSdkConfig.Builder().debug(true).newUser(true)
        val config = builder.build()
        // The privacy controller must be on the config before DJXSdk.init receives it; here it
        // always reports teenager mode as off.
        config.setPrivacyController(object : IDJXPrivacyController() {

            override fun isTeenagerMode(): Boolean {
                // 是否为青少年模式
                return false
            }
        })
        DJXSdk.init(application, settingsConfig, config)
        // start runs after init, and its lambda gets the success flag, error text and error
        // object.
        DJXSdk.start { success, errorInfo, e ->
            onInitTaskResult(callback, success, errorInfo, e)
        }
    }

    /**
     * The widget opens at drama.index, with drama.groupId turned into a string for fromGid, and
     * resumes at playDuration. The entry source is always marked as mixed skit.
     */
    fun createDramaWidget(
        context: Context,
        drama: DJXDrama,
        playDuration: Int,
        params: CSJShortMovieExtConfig,
        dramaListener: IDJXDramaListener?,
        dramaUnlockListener: IDJXDramaUnlockListener?,
        dramaAdListener: IDJXAdListener?,
    ): IDJXWidget {
        // 配置自定义广告提供者，如果没有可不传入
        val customProvider = DramaAdCustomProvider(
            context, params
        )
        // unLockCount becomes the lockSet of DefaultDramaUnlockListener, which forwards unlock
        // events to dramaUnlockListener. hideRewardDialog(true) turns off the SDK's own reward
        // dialog.
        val listener = DefaultDramaListener(dramaListener)
        // 配置试看，必传
        val config = DJXDramaDetailConfig.obtain(
            DJXDramaUnlockAdMode.MODE_SPECIFIC,
            params.previewCount.toInt(),
            DefaultDramaUnlockListener(
                params.unLockCount.toInt(), dramaUnlockListener
            )
        ).hideRewardDialog(true).listener(listener).adListener(dramaAdListener)
            .adCustomProvider(customProvider)

        // 带入到创建短剧viewerfragment中去
        // config 广告配置信息，调用方可根据自己的业务情况进行对应广告的配置。必传
        val widgetParams = DJXWidgetDramaDetailParams.obtain(
            drama.id, drama.index, config
        ).fromGid(drama.groupId.toString()).currentDuration(playDuration)
            .from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.SKIT_MIXED)

        // The SDK factory builds the widget from the assembled params, and a new widget is
        // returned for each call.
        return DJXSdk.factory().createDramaDetail(widgetParams)
    }
}
