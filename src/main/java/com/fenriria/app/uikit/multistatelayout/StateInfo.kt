/*
 * Describes one state: its layout, an optional hint view id and text, and clickable view ids,
 * where -1 marks unset.
 */
package com.fenriria.app.uikit.multistatelayout

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

data class StateInfo(
	val state: Int = -1,
	@LayoutRes
	var layoutId: Int = -1,
	@IdRes
	var hintId: Int = -1,
	var hintText: String? = null,
	val clickViewIds: List<Int> = emptyList()
)
