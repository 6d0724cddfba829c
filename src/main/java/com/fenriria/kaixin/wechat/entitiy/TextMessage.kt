/*
 * Wraps a single text string in a data class.
 */
package com.fenriria.kaixin.wechat.entitiy

data class TextMessage(
  var text: String,
)
