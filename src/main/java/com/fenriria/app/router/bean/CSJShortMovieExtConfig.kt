package com.fenriria.app.router.bean

import java.io.Serializable

/**
 * 短剧播放配置: free episodes (previewCount), episodes unlocked per ad round (unLockCount), the
 * banner and inserted draw-ad switches, the draw ad's network and the comma-separated positions.
 */
class CSJShortMovieExtConfig : Serializable {
    var unLockCount: Int = 0
    var previewCount: Int = 0
    var showBannerAd: Boolean = false
    var insertDrawAd: Boolean = false
    var drawInfo: ShortMovieParams? = null
    var drawInsertPositions: String? = null
}
