/*
 * Holds a webpage URL with a title, a description and an optional thumbnail string.
 */
package com.fenriria.kaixin.wechat.entitiy

data class WebpageMessage(
  var webpageUrl: String,
  var title: String,
  var description: String,
  var thumbData: String?
)
