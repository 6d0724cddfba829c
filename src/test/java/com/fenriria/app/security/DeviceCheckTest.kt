package com.fenriria.app.security

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceCheckTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eachEnvironmentGetsItsVerdict() {
        // Robolectric's default build and data folder give no verdict.
        assertEquals(DeviceCheckResult(EnvironmentType.UNKNOWN), DeviceCheckUtil.detectEnvironment(context))

        // an app run by a virtual-app host keeps its data under the host's folder
        val dataDir = context.applicationInfo.dataDir
        // A data folder under a virtual-app host's path.
        context.applicationInfo.dataDir = "/data/data/com.lody.virtual/virtual/data/user/0/com.other.app"
        assertEquals(DeviceCheckResult(EnvironmentType.VIRTUAL), DeviceCheckUtil.detectEnvironment(context))

        // the emulator wins over the virtual checks and names its product
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/123:user/release-keys")
        ShadowBuild.setProduct("sdk_gphone_x86")
        assertEquals(DeviceCheckResult(EnvironmentType.Emulator, "sdk_gphone_x86"), DeviceCheckUtil.detectEnvironment(context))
        // dataDir is put back by hand, and a failing assertion above skips this line.
        context.applicationInfo.dataDir = dataDir
    }
}
