/*
 * Serializable image record holding url, definition and backupUrl, all nullable.
 */
package com.fenriria.app.router.bean

import java.io.Serializable

class ShortMovieImage : Serializable {
    var url: String? = null
    var definition: String? = null
    var backupUrl: String? = null

}
