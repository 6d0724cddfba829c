/*
 * Loads images into the receiving ImageView through Glide. Each extension builds a request bound
 * to the view, adds crop, shape or placeholder options, and ends with into(this), so the view is
 * both lifecycle owner and target. The shaped variants apply centerCrop first and then their
 * optional transform, so the circle or the corners are cut from an image already cropped to the
 * view.
 */
package com.dj.xny.common.glide

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide

/**
 * 加载网络圆图片
 */
fun ImageView.loadCircleImage(url: String) {
    Glide.with(this)
        .load(url)
        .centerCrop()
        .optionalCircleCrop()
        .into(this)
}

/**
 * 加载网络图片
 * centerCrop 图片是否填充满控件，false则填充控件，图片大小自适应控件大小
 */
fun ImageView.loadImage(url: String, centerCrop:Boolean = true,@DrawableRes placeholder: Int?) {
    // The same drawable id is passed as the placeholder and as the error image, so a failed load
    // keeps showing the placeholder.
    loadImageWithPlaceholder(url = url, centerCrop = centerCrop, placeholder = placeholder, error = placeholder)
}

/**
 * 加载网络图片
 */
fun ImageView.loadImageWithPlaceholder(
    url: String,
    centerCrop: Boolean,
    @DrawableRes placeholder: Int?,
    @DrawableRes error: Int?
) {
    var builder = Glide.with(this)
        .load(url)
        .error(error)

    if (placeholder != null){
        builder.placeholder(placeholder)
    }
    if (centerCrop){
        builder = builder.centerCrop()
    }

    builder.into(this)
}

/**
 * 加载四角圆图片
 */
fun ImageView.loadRoundResource(@DrawableRes @RawRes resourceId: Int, radius: Float) {
    val glideRoundTransform = GlideRoundTransform(context, radius)
    glideRoundTransform.setCorners(true, true, true, true)
    Glide.with(this)
        .load(resourceId)
        .centerCrop()
        .optionalTransform(glideRoundTransform)
        .into(this)
}

/**
 * 加载四角圆图片
 */
fun ImageView.loadRoundImage(url: String, radius: Float) {
    val glideRoundTransform = GlideRoundTransform(context, radius)
    glideRoundTransform.setCorners(true, true, true, true)
    Glide.with(this)
        .load(url)
        .centerCrop()
        .optionalTransform(glideRoundTransform)
        .into(this)
}

/**
 * 加载上部图片圆角图片
 */
fun ImageView.loadTopRoundImage(url: String, radius: Float) {
    val glideRoundTransform = GlideRoundTransform(context, radius)
    // Only the first two of the four corner flags are set, which the doc above describes as the
    // upper corners.
    glideRoundTransform.setCorners(true, true, false, false)
    Glide.with(this)
        .load(url)
        .centerCrop()
        .optionalTransform(glideRoundTransform)
        .into(this)
}
