package com.dj.xny.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.dj.xny.common.base.BaseApp

/**
 * 设备信息工具
 */
object DeviceUtil {

    fun getBrand(): String = Build.BRAND

    fun getModel(): String = Build.MODEL

    fun getBoard(): String = Build.BOARD

    /**
     * 系统API等级
     */
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    /**
     * 系统版本号, e.g. "13"
     */
    fun getOsVersion(): String = Build.VERSION.RELEASE

    /**
     * The IMEI when READ_PHONE_STATE is granted and the system still hands it out; null otherwise
     * (no permission, no telephony, or Android 10 and later, where ordinary apps get none).
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImeiIfPermitted(): String? {
        val context = BaseApp.context
        // Checked first because reading the IMEI without the permission throws SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        // A device without a telephony service gives null.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            ?: return null
        return try {
            // getImei exists from API 26; older releases only have getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telephonyManager.imei
            } else {
                @Suppress("DEPRECATION")
                telephonyManager.deviceId
            }
        } catch (e: SecurityException) {
            null
        }
    }
}
