/*
 * Classifies the runtime environment by running the emulator check first and the virtual-app
 * checks second, returning at the first category that matches. An emulator result wins over a
 * virtual one, and UNKNOWN is returned when neither flags the device.
 */
package com.fenriria.app.security

import android.content.Context

class DeviceCheckUtil {
    companion object {
        fun detectEnvironment(context: Context): DeviceCheckResult {
            // 模拟器检测
            var productName = ""
            // The lambda writes the reported emulator name into productName, and that value is
            // only used when the check returns true.
            val isEmulator =
                EmulatorCheckUtil.getInstance().checkEmulator(context) { emulatorName -> productName = emulatorName }
            if (isEmulator) {
                return DeviceCheckResult(
                    environmentType = EnvironmentType.Emulator,
                    product = productName
                )
            }
            // 虚拟环境检测
            VirtualApkCheckUtil.getInstance().let {
                // All five checks run before the combined test, so each one executes even when an
                // earlier one has already matched.
                val isExistPackage = it.checkPackage(null)
                val isExistBaseCode = it.checkBaseCode(context, null)
                val isExistFeature = it.checkFeature(context, null)
                val isVirtualMountPoint = it.checkMountPoint(null)
                val isVirtualAppDataDir = it.checkAppDataDir(context)
                if (isExistPackage || isExistBaseCode || isExistFeature || isVirtualMountPoint || isVirtualAppDataDir) {
                    return DeviceCheckResult(environmentType = EnvironmentType.VIRTUAL)
                }
            }

            return DeviceCheckResult(environmentType = EnvironmentType.UNKNOWN)
        }
    }
}
