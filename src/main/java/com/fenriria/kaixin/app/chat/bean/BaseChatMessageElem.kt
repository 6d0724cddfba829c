package com.fenriria.kaixin.app.chat.bean

import java.io.Serializable

/**
 * Base of the elements a chat message carries (text, image, sound…); the element kinds are the
 * MESSAGE_ELEM_TYPE_* codes of ChatMessage.
 */
open class BaseChatMessageElem
	:Serializable
{
	/**
	 * 消息元素类型
	 */
	var elemType:Int = ChatMessage.MESSAGE_ELEM_TYPE_NONE
}
