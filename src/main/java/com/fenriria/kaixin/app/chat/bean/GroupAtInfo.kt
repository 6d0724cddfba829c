package com.fenriria.kaixin.app.chat.bean

import java.io.Serializable

/**
 * Serializable record of an @ mention in a group, holding the mention type and the sequence number
 * of that message.
 */
class GroupAtInfo
	:Serializable
{

	/**
	 * @ 标志，可能是 @ 我，也可能是 @ All
	 */
	private var atType: Int? = null

	/**
	 * @ 消息的序列号
	 */
	private var seq: Long? = null

	companion object {
		/**
		 * 有消息 @ 我
		 */
		const val GROUP_AT_TYPE_ME = 1

		/**
		 * 有消息 @All
		 */
		const val GROUP_AT_TYPE_ALL = 2

		/**
		 * 有消息 @ 我，也有 @All
		 */
		const val GROUP_AT_TYPE_ALL_AT_ME = 3
	}
}
