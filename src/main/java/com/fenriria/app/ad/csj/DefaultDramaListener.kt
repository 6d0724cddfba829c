package com.fenriria.app.ad.csj

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener

/**
 * Passes each play event to the optional listener.
 */
class DefaultDramaListener(
    private val listener: IDJXDramaListener? = null
) : IDJXDramaListener {

    /**
     * With no listener given, each event is dropped.
     */
    override fun onDJXVideoPlay(map: Map<String, Any>?) {
        listener?.onDJXVideoPlay(map)
    }

    override fun onDurationChange(duration: Long) {
        listener?.onDurationChange(duration)
    }
}
