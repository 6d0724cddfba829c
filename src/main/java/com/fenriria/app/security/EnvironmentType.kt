package com.fenriria.app.security

/**
 * UNKNOWN doubles as the no-detection result returned by DeviceCheckUtil.
 */
enum class EnvironmentType {
    UNKNOWN,    //未知
    VIRTUAL,    //虚拟环境
    Emulator    //模拟器
}
