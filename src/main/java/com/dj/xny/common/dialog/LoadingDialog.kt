package com.dj.xny.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenriria.app.common.R

/**
 * 加载中弹窗: a spinner with the text_loading message.
 */
class LoadingDialog : BaseDialogFragment() {

    /**
     * A fixed tag, so every LoadingDialog in a manager shares it.
     */
    override fun getDialogTag(): String? = "LoadingDialog"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the layout's dark rounded box shows; the window around it is transparent.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialgo_loading, container, false)
    }
}
