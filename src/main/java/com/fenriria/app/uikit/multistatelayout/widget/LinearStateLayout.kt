package com.fenriria.app.uikit.multistatelayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.fenriria.app.uikit.multistatelayout.MultiStateLayout

/**
 * LinearLayout that shows either its own children (the content) or one state view (loading,
 * empty, error) inflated from a layout in their place.
 */
class LinearStateLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var state = MultiStateLayout.STATE_CONTENT
    private var stateView: View? = null

    fun showLoading(@LayoutRes layoutId: Int, params: LayoutParams) {
        showState(MultiStateLayout.STATE_LOADING, layoutId, params, -1, null)
    }

    fun showEmpty(@LayoutRes layoutId: Int, params: LayoutParams, @IdRes hintId: Int = -1, hintText: String? = null) {
        showState(MultiStateLayout.STATE_EMPTY, layoutId, params, hintId, hintText)
    }

    fun showError(@LayoutRes layoutId: Int, params: LayoutParams) {
        showState(MultiStateLayout.STATE_ERROR, layoutId, params, -1, null)
    }

    fun showContent() {
        stateView?.let { removeView(it) }
        stateView = null
        for (i in 0 until childCount) getChildAt(i).visibility = View.VISIBLE
        state = MultiStateLayout.STATE_CONTENT
    }

    fun isLoading(): Boolean = state == MultiStateLayout.STATE_LOADING

    fun isShowingContent(): Boolean = state == MultiStateLayout.STATE_CONTENT

    private fun showState(state: Int, layoutId: Int, params: LayoutParams, hintId: Int, hintText: String?) {
        stateView?.let { removeView(it) }
        for (i in 0 until childCount) getChildAt(i).visibility = View.GONE
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        if (hintId != -1 && hintText != null) view.findViewById<TextView>(hintId)?.text = hintText
        addView(view, params)
        stateView = view
        this.state = state
    }
}
