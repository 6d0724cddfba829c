package com.dj.xny.common.views.roundView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fenriria.app.common.R

/**
 * 圆角LinearLayout, styled by the rv_* attributes. Without any of them it keeps its android:background.
 */
class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val delegate = RoundViewDelegate(this)

    /**
     * Whether any rv_* attribute was given, so the rounded background replaces the plain one.
     */
    private val styled: Boolean

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout)
        styled = ta.indexCount > 0
        delegate.apply {
            backgroundColor = ta.getColor(R.styleable.RoundLinearLayout_rv_backgroundColor, Color.TRANSPARENT)
            backgroundPressColor = ta.getColor(R.styleable.RoundLinearLayout_rv_backgroundPressColor, RoundViewDelegate.UNSET)
            cornerRadius = ta.getDimension(R.styleable.RoundLinearLayout_rv_cornerRadius, 0f)
            cornerRadiusTL = ta.getDimension(R.styleable.RoundLinearLayout_rv_cornerRadius_TL, 0f)
            cornerRadiusTR = ta.getDimension(R.styleable.RoundLinearLayout_rv_cornerRadius_TR, 0f)
            cornerRadiusBL = ta.getDimension(R.styleable.RoundLinearLayout_rv_cornerRadius_BL, 0f)
            cornerRadiusBR = ta.getDimension(R.styleable.RoundLinearLayout_rv_cornerRadius_BR, 0f)
            isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundLinearLayout_rv_isRadiusHalfHeight, false)
            isRippleEnable = ta.getBoolean(R.styleable.RoundLinearLayout_rv_isRippleEnable, false)
            isWidthHeightEqual = ta.getBoolean(R.styleable.RoundLinearLayout_rv_isWidthHeightEqual, false)
            strokeColor = ta.getColor(R.styleable.RoundLinearLayout_rv_strokeColor, Color.TRANSPARENT)
            strokePressColor = ta.getColor(R.styleable.RoundLinearLayout_rv_strokePressColor, RoundViewDelegate.UNSET)
            strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundLinearLayout_rv_strokeWidth, 0)
        }
        ta.recycle()
        if (styled) {
            delegate.applyBackground()
        }
    }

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
