package com.fenriria.kaixin.app.chat.bean

import java.io.Serializable

/**
 * Serializable conversation model; all fields are nullable and start null, with no accessors
 * declared here.
 */
class Conversation
	:Serializable
{
	/**
	 * 会话类型
	 */
	private var type:Int? = null

	/** 会话 ID */
	private var conversationID:String? = null

	/** 未读消息数 */
	private var unreadCount:Int? = null

	/**
	 * 会话最后一条消息
	 */
	private var lastMessage:ChatMessage? = null

	/**
	 * 会话排序键
	 */
	private var orderKey:Long? = null

	/**
	 * C2C 会话对方已读时间戳
	 */
	private var c2cReadTimestamp:Long? = null

	/**
	 * 群 @ 信息列表
	 */
	private var groupAtInfolist:MutableList<GroupAtInfo>? = null

	/**
	 * 会话标记列表
	 */
	private var markList:MutableList<Int>? = null

	/**
	 * 会话扩展数据
	 */
	private var customData:String? = null

	/**
	 * 群类型
	 */
	private var groupType:String? = null

	/**
	 * 会话显示名称
	 */
	private var showName:String? = null

	/**
	 * 头像地址
	 */
	private var faceUrl:String? = null

	/**
	 * C2C 会话对方 userID （C2C 会话有用）
	 */
	private var userID:String? = null

	/**
	 * 群 ID （仅群会话有用）
	 */
	private var groupID:String? = null

	/**
	 * 草稿时间戳
	 */
	private var draftTimestamp:Long? = null

	/**
	 * 草稿文本
	 */
	private var draftText:String? = null

	/**
	 * 置顶会话
	 */
	private var isPinned:Boolean? = null

	/**
	 * 消息接收选项
	 */
	private var recvOpt:Int? = null

	/**
	 * 群已读序号
	 */
	private var groupReadSequence:Long? = null

	/**
	 * 会话所属分组
	 */
	private var conversationGroupList:MutableList<String>? = null

	companion object {
		/**
		 * 会话类型-未知类型
		 */
		const val CONVERSATION_TYPE_UNKNOWN = 0

		/**
		 * 会话类型-C2C会话
		 */
		const val CONVERSATION_TYPE_C2C = 1

		/**
		 * 会话类型-群会话
		 */
		const val CONVERSATION_TYPE_GROUP = 2

		/**
		 * 会话标记类型-星标会话
		 */
		const val CONVERSATION_MARK_TYPE_STAR = 0

		/**
		 * 会话标记类型-未读会话
		 */
		const val CONVERSATION_MARK_TYPE_UNREAD = 1

		/**
		 * 会话标记类型-折叠会话
		 */
		const val CONVERSATION_MARK_TYPE_FOLD = 2

		/**
		 * 会话标记类型-隐藏会话
		 */
		const val CONVERSATION_MARK_TYPE_HIDE = 3
	}
}
