package com.fenriria.kaixin.wechat.entitiy

/**
 * A product shared from the app: title and thumbData make the card.
 */
data class ProductMessage(
  var title: String,
  var thumbData: String?
)
