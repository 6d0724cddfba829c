package com.dj.xny.common.views.roundView

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.fenriria.app.common.R

/**
 * 圆角TextView, styled by the rv_* attributes. Without any of them it keeps its android:background.
 */
class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private val delegate = RoundViewDelegate(this)

    /**
     * Whether any rv_* attribute was given, so the rounded background replaces the plain one.
     */
    private val styled = delegate.load(attrs, R.styleable.RoundTextView)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val squareSpec = delegate.squareMeasureSpec()
        if (squareSpec != null) {
            super.onMeasure(squareSpec, squareSpec)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (styled && changed) {
            delegate.onLayout()
        }
    }
}
