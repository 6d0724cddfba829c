package com.fenriria.app.router.bean

import java.io.Serializable

/**
 * The short-video content page's settings from the app config: ad network, app id and content
 * code id, with the red packet's countdown (unLockInterval, seconds) and reward count.
 */
class ShortVideoParams : Serializable {
    var appId: String = ""
    var networkType: Int = 0
    var codeId: String = ""
    var rewardCount: Int = 0
    var unLockInterval: Int = 0
}
