/*
 * Home listener that runs the SDK base item-click handling first, then passes the same drama and
 * map to an optional wrapped listener.
 */
package com.fenriria.app.ad.csj

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.model.DJXDrama

class DefaultDramaHomeListener(
    private val listener: IDJXDramaHomeListener? = null,
) : IDJXDramaHomeListener() {

    override fun onItemClick(drama: DJXDrama?, map: MutableMap<String, Any>?) {
        super.onItemClick(drama, map)
        listener?.onItemClick(
            drama,
            map
        )
    }

}
