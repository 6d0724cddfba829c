/*
 * Holds the detected environment type and, for emulators, the product name.
 */
package com.fenriria.app.security

data class DeviceCheckResult(
    var environmentType: EnvironmentType = EnvironmentType.UNKNOWN,
    var product: String = ""
)
