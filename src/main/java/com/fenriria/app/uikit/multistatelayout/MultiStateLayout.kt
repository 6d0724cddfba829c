/*
 * Keeps one StateInfo per status code for a multi-state view; the add methods append entries and
 * return the same object so calls can be chained, and findStateInfo and the info properties read
 * them back. Codes 0 to 4 are the built-in states. The companion holds one shared instance, and
 * create() replaces it with a new, empty one.
 */
package com.fenriria.app.uikit.multistatelayout

import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import kotlin.jvm.JvmStatic

/**
 * Description:
 * 多状态管理Layout
 */
class MultiStateLayout {
	companion object {
		const val STATE_CONTENT = 0
		const val STATE_ERROR = 1
		const val STATE_EMPTY = 2
		const val STATE_LOADING = 3
		const val STATE_NO_NETWORK = 4

		/**
		 * Anything registered here is lost from this reference once create() swaps in a new
		 * object; callers holding the old object keep its list.
		 */
		var instance: MultiStateLayout = MultiStateLayout()

		@JvmStatic
		fun create(): MultiStateLayout {
			instance = MultiStateLayout()
			return instance
		}
	}

	/**
	 * findStateInfo scans from the start, so if a status is added twice, the first entry wins and
	 * the later one is never returned.
	 */
	private val states = arrayListOf<StateInfo>()

	/**
	 * Each read does a fresh lookup; for an unregistered state it builds a new StateInfo every
	 * time, so changes to its var fields are not kept.
	 */
	val emptyInfo: StateInfo
		get() {
			return findStateInfo(STATE_EMPTY)
		}

	val loadingInfo: StateInfo
		get() {
			return findStateInfo(STATE_LOADING)
		}

	val errorInfo: StateInfo
		get() {
			return findStateInfo(STATE_ERROR)
		}

	val noNetworkInfo: StateInfo
		get() {
			return findStateInfo(STATE_NO_NETWORK)
		}

	/**
	 * Custom statuses start at 5 so they stay clear of codes 0 to 4; no hint view or text is set.
	 */
	fun addStateWithClicks(
		@IntRange(from = 5L)
		status: Int,
		@LayoutRes
		layoutId: Int,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		return addState(status, layoutId, -1, null, *clickIds)
	}

	fun addState(
		status: Int,
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintId: Int = -1,
		hintText: String? = null,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		// With no click ids given, the list is empty.
		states.add(StateInfo(status, layoutId, hintId, hintText, clickIds.toList()))
		return this
	}

	fun findStateInfo(status: Int): StateInfo {
		val stateInfo = states.firstOrNull { it.state == status }
		// For an unregistered status 3 this gives StateInfo(3, -1, -1, null, []), which is not
		// added to the list.
		return stateInfo ?: StateInfo(status)
	}

	/**
	 * 添加空状态视图布局
	 * @param hintTextId 提示文本视图的id
	 * @param hintText   提示文本
	 * @param layoutId   布局资源id
	 */
	fun addEmptyState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintTextId: Int,
		hintText: String?,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		return addState(STATE_EMPTY, layoutId, hintTextId, hintText, *clickIds)
	}

	fun addEmptyState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintTextId: Int,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		return addEmptyState(layoutId, hintTextId, null, *clickIds)
	}

	fun addEmptyState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		// -1 marks "no hint view" here, matching the StateInfo default.
		return addEmptyState(layoutId, -1, null, *clickIds)
	}

	/**
	 * 添加加载状态视图布局
	 * @param hintTextId 提示文本视图的id
	 * @param hintText   提示文本
	 */
	fun addLoadingState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintTextId: Int,
		hintText: String?,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		return addState(STATE_LOADING, layoutId, hintTextId, hintText, *clickIds)
	}

	fun addLoadingState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintTextId: Int,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		return addLoadingState(layoutId, hintTextId, null, *clickIds)
	}

	fun addLoadingState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		vararg
		clickIds: Int
	): MultiStateLayout {
		return addLoadingState(layoutId, -1, null, *clickIds)
	}

	fun addErrorState(
		@LayoutRes
		layoutId: Int
	): MultiStateLayout {
		return addErrorState(layoutId, -1, null)
	}

	fun addErrorState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintTextId: Int
	): MultiStateLayout {
		return addErrorState(layoutId, hintTextId, null)
	}

	fun addErrorState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintTextId: Int,
		hintText: String?
	): MultiStateLayout {
		// Error states added through these overloads get no click ids.
		return addState(STATE_ERROR, layoutId, hintTextId, hintText)
	}

	/**
	 * 添加无网络状态视图布局
	 * @param hintTextId 提示文本视图的id
	 * @param hintText   提示文本
	 */
	fun addNoNetworkState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintTextId: Int,
		hintText: String?,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		return addState(STATE_NO_NETWORK, layoutId, hintTextId, hintText, *clickIds)
	}

	fun addNoNetworkState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		hintTextId: Int,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		return addNoNetworkState(layoutId, hintTextId, null, *clickIds)
	}

	fun addNoNetworkState(
		@LayoutRes
		layoutId: Int,
		@IdRes
		vararg clickIds: Int
	): MultiStateLayout {
		return addNoNetworkState(layoutId, -1, null, *clickIds)
	}

}
