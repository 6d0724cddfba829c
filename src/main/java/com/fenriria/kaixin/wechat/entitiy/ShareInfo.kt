/*
 * Pairs a ShareMessageType with an untyped string-keyed map of values.
 */
package com.fenriria.kaixin.wechat.entitiy

data class ShareInfo(
  var type: ShareMessageType,
  var data: Map<String, Any>
)
