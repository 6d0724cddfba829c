/*
 * Loads an image URL into an ImageView with Glide, showing the default avatar while loading and
 * when loading fails.
 */
package com.fenriria.app.uikit.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenriria.app.resource.R

/**
 * 加载图片
 */
fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url)
        .centerCrop()
        .placeholder(R.mipmap.default_avatar)
        .error(R.mipmap.default_avatar)
        .optionalCircleCrop()
        .into(this)
}
