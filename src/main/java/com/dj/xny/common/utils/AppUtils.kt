package com.dj.xny.common.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.dj.xny.common.base.BaseApp

/**
 * 应用信息工具
 */
object AppUtils {

    /**
     * 应用名称
     */
    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /**
     * 应用版本名称, "" when the package declares none
     */
    fun getVersionName(context: Context): String {
        // versionName is null when the manifest sets none.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /**
     * True for a debuggable build.
     */
    fun isDebug(context: Context): Boolean {
        // Infix and binds tighter than !=, so this reads (flags and FLAG_DEBUGGABLE) != 0.
        return context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    /**
     * 是否安装了指定包名的应用; false for a null package name.
     */
    fun isAppInstalled(packageName: String?): Boolean {
        // An empty name is also rejected before the package manager is asked.
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            // Only whether the lookup succeeds matters; the info is dropped.
            BaseApp.context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * No whitelist is in the code or the config, so no device is whitelisted.
     */
    fun isWhitelisted(context: Context): Boolean {
        return false
    }

    /**
     * A debuggable build is not asked to update to the server's version.
     */
    fun isUpdateSkipped(context: Context): Boolean {
        // Release builds always get the update check.
        return isDebug(context)
    }

    /**
     * A package from the server's blacklist is a risk when it is installed on this device.
     */
    fun isRiskApp(packageName: String): Boolean {
        // True only when the package is installed and visible to this app.
        return isAppInstalled(packageName)
    }

    /**
     * 已安装应用列表, one map per package with its name, label and version, in the shape the
     * device apps upload takes.
     */
    fun getInstalledAppList(): List<Map<String, Any>> {
        val packageManager = BaseApp.context.packageManager
        // Flags 0 loads no extra package details; package visibility rules on Android 11 and later
        // can leave apps out of this list.
        return packageManager.getInstalledPackages(0).map { info ->
            mapOf(
                "packageName" to info.packageName,
                "appName" to (info.applicationInfo?.loadLabel(packageManager)?.toString() ?: info.packageName),
                "versionName" to (info.versionName ?: ""),
                "versionCode" to PackageInfoCompat.getLongVersionCode(info)
            )
        }
    }

    /**
     * 设备信息, sent with the device binding request.
     */
    @JvmStatic
    fun getDeviceInfo(): Map<String, Any?> {
        // Read from Build on each call; buildLevel is an Int, the rest are strings.
        return mapOf(
            "deviceBoard" to DeviceUtil.getBoard(),
            "deviceBrand" to DeviceUtil.getBrand(),
            "deviceModel" to DeviceUtil.getModel(),
            "buildLevel" to DeviceUtil.getSdkVersion(),
            "buildVersion" to DeviceUtil.getOsVersion()
        )
    }

    /**
     * 应用缓存目录
     */
    fun getCachePath(): String {
        // Internal cache directory; the system may delete files there when storage runs low.
        return BaseApp.context.cacheDir.absolutePath
    }
}
