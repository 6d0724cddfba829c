/*
 * Passes AdNetworkType.CSJ to the base and fills its row from DJXDrama fields; the count label
 * puts the total first, so 12 becomes 12全集.
 */
package com.fenriria.app.ad.adapter

import com.bytedance.sdk.djx.model.DJXDrama
import com.fenriria.app.router.bean.AdNetworkType

class CSJShortMovieAdapter : BaseShortMovieAdapter<DJXDrama>(AdNetworkType.CSJ){

    override fun getCoverImage(position: Int): String {
        return items[position].coverImage
    }

    override fun getTitle(position: Int): String {
        return items[position].title
    }

    override fun getCountText(position: Int): String {
        return "${items[position].total}全集"
    }

}
