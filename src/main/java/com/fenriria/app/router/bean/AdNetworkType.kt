/*
 * Lists ad network channels by integer codes 1 to 10 with display remarks; fromValue turns a
 * stored code back into an entry.
 */
package com.fenriria.app.router.bean

// 渠道编码(1 穿山甲,2 广点通 3 快手 4 GoogleAdMob 5 Applovin 6 AdScope 7 百度联盟 8 游可赢 9 Sigmob 10 unity)
enum class AdNetworkType(
    val value: Int,
    val remark: String
) {
    CSJ(1, "穿山甲"),
    GDT(2, "优量汇"),
    KS(3, "快手"),
    AD_MOB(4, "Google AdMob"),//Google AdMob
    APPLOVIN(5, "Applovin"),
    AD_SCOPE(6, "AdScope"),
    BAIDU_MOB(7, "百度联盟"),
    K_LEVIN(8, "游可赢"),
    SIG_MOB(9, "Sigmob"),
    UNITY(10, "Unity");


    companion object {
        /**
         * There is no UNKNOWN entry here, so an unmatched code such as 0 returns null and callers
         * must handle it.
         */
        fun fromValue(value: Int): AdNetworkType? {
            for (adNetworkType in values()) {
                if (adNetworkType.value == value) {
                    return adNetworkType
                }
            }
            return null
        }
    }
}
