/*
 * Holds one chat message as private nullable fields, each null until set, and defines the integer
 * codes for element type, priority and status. Because it implements java.io.Serializable, an
 * instance can be written whole by Java serialization.
 */
package com.fenriria.kaixin.app.chat.bean

import java.io.Serializable

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and bytes written before the change then fail to read back with
 * InvalidClassException. Every non-transient field is written, so each element in elemList and any
 * object in offlinePushInfo must be serializable too, or writing throws NotSerializableException.
 */
class ChatMessage
	:Serializable
{
	/**
	 * 消息id
	 */
	private var msgID:String? = null

	/**
	 * 消息序列号
	 */
	private var seq:Long? = null

	/**
	 * 发送方
	 */
	private var sender:String? = null

	/**
	 * 消息元素列表
	 */
	private var elemList:MutableList<BaseChatMessageElem>? = null

	/**
	 * 是否为自己发送的消息
	 */
	private var isSelf:Boolean? = null

	/**
	 * 服务器时间戳
	 */
	private var serverTimestamp:Long? = null

	/**
	 * 接收消息本地时间戳
	 */
	private var localTimestamp:Long? = null

	/**
	 * 消息优先级
	 */
	private var priority:Int? = null

	/**
	 * 随机值
	 */
	private var random:Long? = null

	/**
	 * 消息发送平台
	 */
	private var platform:Int? = null

	/**
	 * 是否已读
	 */
	private var isRead:Boolean? = null

	/**
	 * C2C 消息对方是否已读
	 */
	private var isPeerRead:Boolean? = null

	/**
	 * 是否需要已读回执
	 */
	private var needReadReceipt:Boolean? = null

	/**
	 * 是否为广播消息
	 */
	private var isBroadcastMessage:Boolean? = null

	/**
	 * 离线推送信息
	 */
	private var offlinePushInfo:Any? = null

	/**
	 * 消息的状态
	 */
	private var status:Int? = null

	/**
	 * 用户 ID
	 */
	private var userID:String? = null

	/**
	 * 群 ID
	 */
	private var groupID:String? = null

	/**
	 * 群消息中 @ 的用户列表
	 */
	private var groupAtUserList:MutableList<String>? = null

	/**
	 * 头像地址
	 */
	private var faceURL:String? = null

	/**
	 * 昵称
	 */
	private var nickName:String? = null

	/**
	 * 群名片
	 */
	private var nameCard:String? = null

	/**
	 * 朋友备注
	 */
	private var friendRemark:String? = null

	/**
	 * 云端自定义数据
	 */
	private var cloudCustomData:String? = null

	/**
	 * 本地自定义数据
	 */
	private var localCustomData:String? = null

	/**
	 * 本地自定义整数
	 */
	private var localCustomInt:Int? = null

	/**
	 * 是否支持消息扩展
	 */
	private var supportMessageExtension:Boolean? = null

	/**
	 * 是否不计入未读数
	 */
	private var isExcludedFromUnreadCount:Boolean? = null

	/**
	 * 是否不作为会话最后一条消息
	 */
	private var isExcludedFromLastMessage:Boolean? = null

	/**
	 * 是否不参与内容审核
	 */
	private var isExcludedFromContentModeration:Boolean? = null

	// These are plain Int codes, and nothing in this class checks that priority, status or an
	// element type holds one of them. Element types run 0 to 10 with each value used once, though
	// MERGER (10) is listed before FACE (8) and GROUP_TIPS (9). Priority is not ordered by number:
	// HIGH is 1, NORMAL 2 and LOW 3, so a larger value is not a higher priority, and DEFAULT is 0.
	companion object {
		/**
		 * 消息元素类型-无
		 */
		const val MESSAGE_ELEM_TYPE_NONE = 0

		/**
		 * 消息元素类型-文本
		 */
		const val MESSAGE_ELEM_TYPE_TEXT = 1

		/**
		 * 消息元素类型-自定义消息
		 */
		const val MESSAGE_ELEM_TYPE_CUSTOM = 2

		/**
		 * 消息元素类型-图片消息
		 */
		const val MESSAGE_ELEM_TYPE_IMAGE = 3

		/**
		 * 消息元素类型-音频消息
		 */
		const val MESSAGE_ELEM_TYPE_SOUND = 4

		/**
		 * 消息元素类型-视频消息
		 */
		const val MESSAGE_ELEM_TYPE_VIDEO = 5

		/**
		 * 消息元素类型-文件消息
		 */
		const val MESSAGE_ELEM_TYPE_FILE = 6

		/**
		 * 消息元素类型-位置消息
		 */
		const val MESSAGE_ELEM_TYPE_LOCATION = 7

		/**
		 * 消息元素类型-合并消息
		 */
		const val MESSAGE_ELEM_TYPE_MERGER = 10

		/**
		 * 消息元素类型-表情消息
		 */
		const val MESSAGE_ELEM_TYPE_FACE = 8

		/**
		 * 消息元素类型-群组提示消息
		 */
		const val MESSAGE_ELEM_TYPE_GROUP_TIPS = 9

		/**
		 * 消息优先级-默认
		 */
		const val MESSAGE_PRIORITY_DEFAULT = 0

		/**
		 * 消息优先级-高
		 */
		const val MESSAGE_PRIORITY_HIGH = 1

		/**
		 * 消息优先级-普通
		 */
		const val MESSAGE_PRIORITY_NORMAL = 2

		/**
		 * 消息优先级-低
		 */
		const val MESSAGE_PRIORITY_LOW = 3

		/**
		 * status-消息状态-发送中
		 */
		const val MESSAGE_STATUS_SENDING = 0

		/**
		 * status-消息状态-发送成功
		 */
		const val MESSAGE_STATUS_SUCC = 1

		/**
		 * status-消息状态-发送失败
		 */
		const val MESSAGE_STATUS_FAIL = 2

		/**
		 * status-消息状态-已删除
		 */
		const val MESSAGE_STATUS_DELETED = 3

		/**
		 * status-消息状态-已导入
		 */
		const val MESSAGE_STATUS_IMPORTED = 4

		/**
		 * status-消息状态-撤回状态
		 */
		const val MESSAGE_STATUS_REVOKED = 5
	}
}
