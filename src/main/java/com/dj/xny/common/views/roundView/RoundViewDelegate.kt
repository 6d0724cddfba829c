package com.dj.xny.common.views.roundView

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.fenriria.app.common.R

/**
 * Draws the rounded background of a round view from its rv_* attributes: fill and stroke colors,
 * one radius for all corners or one per corner, pressed colors, and an optional ripple.
 */
internal class RoundViewDelegate(private val view: View) {

    var backgroundColor = Color.TRANSPARENT
    var backgroundPressColor = UNSET
    var cornerRadius = 0f
    var cornerRadiusTL = 0f
    var cornerRadiusTR = 0f
    var cornerRadiusBL = 0f
    var cornerRadiusBR = 0f
    var isRadiusHalfHeight = false
    var isRippleEnable = false
    var isWidthHeightEqual = false
    var strokeColor = Color.TRANSPARENT
    var strokePressColor = UNSET
    var strokeWidth = 0
    var textPressColor = UNSET

    /**
     * Reads the rv_* attributes that [styleable] (a round view's declare-styleable) holds and, when
     * any was given, sets the rounded background; returns whether one was.
     */
    fun load(attrs: AttributeSet?, styleable: IntArray): Boolean {
        val ta = view.context.obtainStyledAttributes(attrs, styleable)
        fun index(attr: Int) = styleable.indexOf(attr)
        backgroundColor = ta.getColor(index(R.attr.rv_backgroundColor), Color.TRANSPARENT)
        backgroundPressColor = ta.getColor(index(R.attr.rv_backgroundPressColor), UNSET)
        cornerRadius = ta.getDimension(index(R.attr.rv_cornerRadius), 0f)
        cornerRadiusTL = ta.getDimension(index(R.attr.rv_cornerRadius_TL), 0f)
        cornerRadiusTR = ta.getDimension(index(R.attr.rv_cornerRadius_TR), 0f)
        cornerRadiusBL = ta.getDimension(index(R.attr.rv_cornerRadius_BL), 0f)
        cornerRadiusBR = ta.getDimension(index(R.attr.rv_cornerRadius_BR), 0f)
        isRadiusHalfHeight = ta.getBoolean(index(R.attr.rv_isRadiusHalfHeight), false)
        isRippleEnable = ta.getBoolean(index(R.attr.rv_isRippleEnable), false)
        isWidthHeightEqual = ta.getBoolean(index(R.attr.rv_isWidthHeightEqual), false)
        strokeColor = ta.getColor(index(R.attr.rv_strokeColor), Color.TRANSPARENT)
        strokePressColor = ta.getColor(index(R.attr.rv_strokePressColor), UNSET)
        strokeWidth = ta.getDimensionPixelSize(index(R.attr.rv_strokeWidth), 0)
        if (R.attr.rv_textPressColor in styleable) {
            textPressColor = ta.getColor(index(R.attr.rv_textPressColor), UNSET)
        }
        val styled = ta.indexCount > 0
        ta.recycle()
        if (styled) {
            applyBackground()
        }
        return styled
    }

    /**
     * Sets the view's background (and, for a text view with a pressed text color, its text
     * colors) from the values above.
     */
    fun applyBackground() {
        val normal = shape(backgroundColor, strokeColor)
        val background: Drawable = if (isRippleEnable) {
            val rippleColor = if (backgroundPressColor == UNSET) backgroundColor else backgroundPressColor
            RippleDrawable(ColorStateList.valueOf(rippleColor), normal, null)
        } else if (backgroundPressColor != UNSET || strokePressColor != UNSET) {
            StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_pressed),
                    shape(
                        if (backgroundPressColor == UNSET) backgroundColor else backgroundPressColor,
                        if (strokePressColor == UNSET) strokeColor else strokePressColor
                    )
                )
                addState(intArrayOf(), normal)
            }
        } else {
            normal
        }
        view.background = background

        if (view is TextView && textPressColor != UNSET) {
            val textColor = view.textColors.defaultColor
            view.setTextColor(
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
                    intArrayOf(textPressColor, textColor)
                )
            )
        }
    }

    /**
     * With isRadiusHalfHeight the corners follow the laid-out height, so the background is
     * rebuilt after each layout.
     */
    fun onLayout() {
        if (isRadiusHalfHeight) {
            cornerRadius = view.height / 2f
            applyBackground()
        }
    }

    /**
     * With isWidthHeightEqual both sides take the larger measured side; returns the exact measure
     * spec to measure again with, or null to keep the measurement.
     */
    fun squareMeasureSpec(): Int? {
        if (!isWidthHeightEqual || view.measuredWidth <= 0 || view.measuredHeight <= 0) {
            return null
        }
        val side = maxOf(view.measuredWidth, view.measuredHeight)
        return View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY)
    }

    private fun shape(color: Int, stroke: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
                cornerRadii = floatArrayOf(
                    cornerRadiusTL, cornerRadiusTL,
                    cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR,
                    cornerRadiusBL, cornerRadiusBL
                )
            } else {
                cornerRadius = this@RoundViewDelegate.cornerRadius
            }
            setStroke(strokeWidth, stroke)
        }
    }

    companion object {
        /**
         * Marks a pressed color that was not given.
         */
        const val UNSET = Int.MAX_VALUE
    }
}
