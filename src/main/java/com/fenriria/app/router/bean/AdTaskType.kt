/*
 * Maps integer ad task codes to entries; remark is private, so only value is visible outside.
 */
package com.fenriria.app.router.bean

// 广告任务类型
enum class AdTaskType(
    val value: Int,
    private val remark: String
) {


    UNKNOWN(0, "未知"),
    DAILY_SIGN_IN(1, "每日签到"),
    SHORT_VIDEO(2,"短视频"),
    SHORT_MOVIE(3,"短剧");



    companion object {
        /**
         * Unmatched codes, e.g. 5, fall back to UNKNOWN.
         */
        fun fromValue(value: Int): AdTaskType {
            for (adTaskType in values()) {
                if (adTaskType.value == value) {
                    return adTaskType
                }
            }
            return UNKNOWN
        }
    }
}
