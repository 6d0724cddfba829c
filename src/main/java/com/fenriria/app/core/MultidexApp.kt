/*
 * Application base that, on creation, installs MultiDex and then configures AutoSize screen
 * adaptation for the whole app. AutoSize starts with multi-process support, and its shared config
 * is set to adapt custom fragments, ignore the system font scale, size against the real device
 * dimensions and report adaptation events through a listener.
 */
package com.fenriria.app.core

import android.app.Activity
import androidx.multidex.MultiDex
import com.dj.xny.common.base.BaseApp
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.AutoSizeLog
import java.util.Locale

/**
 * App基类
 */
open class MultidexApp : BaseApp() {

    /**
     * 初始化AutoSize
     */
    fun initAutoSize() {
        AutoSize.initCompatMultiProcess(this)
            .let {
                //设置自定义Fragment适配
                AutoSizeConfig.getInstance().setCustomFragment(true)
                //设置是否排除字体大小缩放
                AutoSizeConfig.getInstance().setExcludeFontScale(true)
                AutoSizeConfig.getInstance().setOnAdaptListener(object : onAdaptListener {
                    override fun onAdaptBefore(target: Any, activity: Activity) {
                        // Locale.ENGLISH keeps the message format independent of the device
                        // locale; these messages go through AutoSizeLog, which setLog(false) below
                        // switches off.
                        AutoSizeLog.d(
                            String.format(
                                Locale.ENGLISH,
                                "%s onAdaptBefore!",
                                target.javaClass.name
                            )
                        )
                    }

                    override fun onAdaptAfter(target: Any, activity: Activity) {
                        AutoSizeLog.d(
                            String.format(
                                Locale.ENGLISH,
                                "%s onAdaptAfter!",
                                target.javaClass.name
                            )
                        )
                    }
                })
                //设置是否打印日志
                AutoSizeConfig.getInstance().setLog(false)
                //设置是否使用设备的实际尺寸做适配
                AutoSizeConfig.getInstance().setUseDeviceSize(true)
            }
    }

    override fun onCreate() {
        // super.onCreate runs first, so BaseApp's own setup precedes MultiDex and AutoSize.
        super.onCreate()

        //安装MultiDex
        MultiDex.install(context)

        //初始化AutoSize
        initAutoSize()
    }
}
