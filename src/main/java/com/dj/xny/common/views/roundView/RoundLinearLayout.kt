package com.dj.xny.common.views.roundView

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 圆角LinearLayout; no layout gives it an rv_* attribute, so it keeps its android:background.
 */
class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
