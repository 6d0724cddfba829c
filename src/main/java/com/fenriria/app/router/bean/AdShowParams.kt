package com.fenriria.app.router.bean

import java.io.Serializable

/**
 * One ad position as the server hands it out (api/ad/getMediationCode*) or an H5 page passes it:
 * which network and code to load, and the ids and times the ad report carries back. width and
 * height (dp) are set by the caller for banners; null lets the appliance use the container's size.
 */
data class AdShowParams(
    var id: String = "",
    var requestId: String = "",
    var appType: Int = 0,
    var appId: String = "",
    var codeId: String = "",
    var userId: String = "",
    var taskType: Int? = null,
    var taskItemId: String? = null,
    var apiRequestTime: Long = 0,
    var apiResultTime: Long = 0,
    var width: Int? = null,
    var height: Int? = null,
) : Serializable
