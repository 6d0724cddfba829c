/*
 * Enumerates link target kinds: dynamic page, H5 page, or native.
 */
package com.fenriria.app.http.response

enum class ApplicationLinkType {
    DYNAMIC_PAGE, H5, Native
}
