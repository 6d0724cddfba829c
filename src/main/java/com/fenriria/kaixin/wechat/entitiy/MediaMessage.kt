/*
 * Carries a title, a description and an optional thumbnail string; MiniProgramMessage nests one as
 * its media.
 */
package com.fenriria.kaixin.wechat.entitiy

data class MediaMessage(
  var title: String,
  var description: String,
  var thumbData: String?
)
