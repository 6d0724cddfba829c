/*
 * Maps the integer ad placement codes to enum entries, each with a display remark; fromValue does
 * the reverse lookup.
 */
package com.fenriria.app.router.bean

/**
 * 广告位置类型
 */
enum class AdCodeType(
    val value: Int,
    val remark: String
) {


    /**
     * Fallback for codes that match no entry.
     */
    UNKNOWN(0, "未知"),

    /**
     * 激励视频
     */
    REWARD_VIDEO(1, "激励"),

    /**
     * 开屏广告
     */
    SPLASH(2, "开屏广告"),

    /**
     * 插全屏广告
     */
    INTERSTITIAL_FULL(3, "插全屏广告"),

    /**
     * Banner广告
     */
    BANNER(4, "Banner"),

    /**
     * 信息流广告
     */
    DRAW(5, "信息流"),

    /**
     * 短视频
     */

    SHORT_VIDEO(6, "短视频"),
    /*
      短剧
     */
    SKIT(7, "短剧"),
    ;

    companion object {
        /**
         * Scans every entry in order and returns the first match, e.g. 6 gives SHORT_VIDEO and 99
         * gives UNKNOWN, so callers never get null.
         */
        fun fromValue(value: Int): AdCodeType {
            for (adCodeType in values()) {
                if (adCodeType.value == value) {
                    return adCodeType
                }
            }
            return UNKNOWN
        }
    }
}
