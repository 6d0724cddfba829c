/*
 * Holds the path to an image as a single mutable data class field.
 */
package com.fenriria.kaixin.wechat.entitiy

data class ImageMessage(
  var imagePath: String
)
