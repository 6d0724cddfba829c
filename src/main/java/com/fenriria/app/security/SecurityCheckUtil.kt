package com.fenriria.app.security

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * 设备安全检查: the device settings that AdService.checkDeviceSecurity refuses.
 */
object SecurityCheckUtil {

    /**
     * 无障碍服务是否开启
     */
    fun checkAccessibilityEnabled(context: Context): Boolean {
        return Settings.Secure.getInt(context.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1
    }

    /**
     * 是否插入手机卡: false when the SIM is absent or its state is unknown.
     */
    fun hasSimCard(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = telephonyManager.simState
        return simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN
    }

    /**
     * USB调试是否开启
     */
    fun isUsbDebugEnabled(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
    }

    /**
     * 开发者模式是否开启
     */
    fun isDeveloperModeEnabled(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1
    }
}
