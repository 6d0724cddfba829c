/*
 * Unlock listener that passes custom-ad, unlock-start and unlock-end events unchanged to an
 * optional wrapped listener and does nothing when that listener is null.
 */
package com.fenriria.app.ad.csj

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama

class DefaultDramaUnlockListener(
    private val lockSet: Int,
    private val listener: IDJXDramaUnlockListener? = null
) : IDJXDramaUnlockListener {

    override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {
        listener?.showCustomAd(drama, callback)
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        errCode: IDJXDramaUnlockListener.UnlockErrorStatus?,
        map: Map<String, Any>?
    ) {
        listener?.unlockFlowEnd(drama, errCode, map)
    }

    /**
     * With no wrapped listener, the UnlockCallback is never called from here, so the unlock
     * outcome depends entirely on the wrapped listener.
     */
    override fun unlockFlowStart(
        drama: DJXDrama,
        callback: IDJXDramaUnlockListener.UnlockCallback,
        params: Map<String, Any?>?,
    ) {
        listener?.unlockFlowStart(drama, callback, params)
    }
}
