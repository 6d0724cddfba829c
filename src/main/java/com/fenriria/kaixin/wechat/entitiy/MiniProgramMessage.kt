/*
 * Describes a mini-program share, with a nested MediaMessage for its title, description and
 * thumbnail.
 */
package com.fenriria.kaixin.wechat.entitiy

data class MiniProgramMessage(
  var webpageUrl: String?,
  var appId: String,
  var path: String,
  var withShareTicket: Boolean,
  var miniprogramType: Int,
  var media: MediaMessage
)
