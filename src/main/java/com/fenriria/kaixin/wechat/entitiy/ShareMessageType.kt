/*
 * Enumerates the share message kinds that a ShareInfo can be tagged with.
 */
package com.fenriria.kaixin.wechat.entitiy

enum class ShareMessageType {
  media,
  text,
  image,
  webpage,
  product
}
