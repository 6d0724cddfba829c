package com.fenriria.kaixin.wechat.entitiy

/**
 * A product shared as a mini-program card: title and thumbData make the card, the other fields
 * name the mini-program page that opens it.
 */
data class ProductMessage(
  var title: String,
  var thumbData: String?,
  var webpageUrl: String?,
  var appId: String,
  var path: String,
  var withShareTicket: Boolean,
  var miniprogramType: Int
)
