package com.dj.xny.common.views.roundView

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * 圆角TextView; no layout gives it an rv_* attribute, so it keeps its android:background.
 */
class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr)
