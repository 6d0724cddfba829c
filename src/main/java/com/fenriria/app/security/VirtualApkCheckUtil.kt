package com.fenriria.app.security

import android.content.Context
import java.io.File

/**
 * 虚拟环境检测: signs that the app runs inside a multi-open or virtual-app host. Each check calls
 * its callback when it finds its sign.
 */
class VirtualApkCheckUtil private constructor() {

    /** A host's package shows among the files this process has loaded. */
    fun checkPackage(callback: VirtualCheckCallback?): Boolean =
        report(mentionsHost(readProc("maps")), callback)

    /** The APK was loaded from an app's private folder rather than installed. */
    fun checkBaseCode(context: Context, callback: VirtualCheckCallback?): Boolean {
        return report(inAppData(context.applicationInfo.sourceDir ?: ""), callback)
    }

    /** The app's folders lie under a host's folder. */
    fun checkFeature(context: Context, callback: VirtualCheckCallback?): Boolean {
        val dataDir = context.applicationInfo.dataDir ?: ""
        return report(mentionsHost(dataDir) || dataDir.contains("/virtual/"), callback)
    }

    /** A host has mounted its own folders into this process. */
    fun checkMountPoint(callback: VirtualCheckCallback?): Boolean =
        report(mentionsHost(readProc("mounts")), callback)

    /** The app's data folder is not its own package's folder. */
    fun checkAppDataDir(context: Context): Boolean {
        val dataDir = context.applicationInfo.dataDir ?: return false
        return inAppData(dataDir) && File(dataDir).name != context.packageName
    }

    private fun report(found: Boolean, callback: VirtualCheckCallback?): Boolean {
        if (found) {
            callback?.onVirtualCheckResult()
        }
        return found
    }

    private fun inAppData(path: String): Boolean = path.startsWith("/data/data/") || path.startsWith("/data/user/")

    private fun mentionsHost(text: String): Boolean = HOST_PACKAGES.any { text.contains(it) }

    private fun readProc(name: String): String =
        runCatching { File("/proc/self/$name").readText() }.getOrDefault("")

    companion object {
        private val HOST_PACKAGES = listOf("com.lody.virtual", "io.va.exposed", "com.bly.dkplat",
            "com.excelliance.dualaid", "com.lbe.parallel", "com.qihoo.magic", "com.dual.dualspace")
        private val instance = VirtualApkCheckUtil()

        fun getInstance(): VirtualApkCheckUtil = instance
    }
}
