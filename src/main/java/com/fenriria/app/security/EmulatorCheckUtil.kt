package com.fenriria.app.security

import android.content.Context
import android.os.Build

/**
 * 模拟器检测: the build properties that emulators report.
 */
class EmulatorCheckUtil private constructor() {

    /**
     * True on an emulator; [callback] then gets the emulator's product name.
     */
    fun checkEmulator(context: Context, callback: ((String) -> Unit)?): Boolean {
        val isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE in EMULATOR_HARDWARE || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || Build.PRODUCT.startsWith("sdk")
        if (isEmulator) {
            callback?.invoke(Build.PRODUCT)
        }
        return isEmulator
    }

    companion object {
        private val EMULATOR_HARDWARE = setOf("goldfish", "ranchu", "vbox86", "nox", "ttVM_x86")
        private val instance = EmulatorCheckUtil()

        fun getInstance(): EmulatorCheckUtil = instance
    }
}
