/*
 * Mutable serializable record with identifiers, text fields, favorite state, an image list and
 * integer counters such as index, total and unlockIndex.
 */
package com.fenriria.app.router.bean

import java.io.Serializable

class ShortMovieInfo : Serializable {


    var id: Long = 0
    var groupId: Long = 0
    var typeId: Int = 0

    var code: String = ""
    var title: String = ""
    var coverImage: String = ""

    var index: Int = 1
    var createTime: Long = 0
    var status: Int = 0

    /**
     * Nullable to fit AdNetworkType.fromValue, which returns null for unknown codes; the enum is
     * serialized by its name.
     */
    var networkType: AdNetworkType? = null
    var favor: Boolean = false
    var favoriteTime: Long? = null
    var favoriteCount: Int = 0
    var potential: Boolean = false


    var actionTime: Long? = null

    var type: String = ""
    var desc: String = ""

    var images: MutableList<ShortMovieImage> = mutableListOf()
    var total: Int = 0
    /**
     * Defaults to 4, while index, freeSet and lockSet default to 1; these values hold only if they
     * are never assigned.
     */
    var unlockIndex: Int = 4

    var scriptName: String = ""
    var scriptAuthor: String = ""

    var freeSet: Int = 1
    var lockSet: Int = 1
    var icpNumber : String = ""


}
