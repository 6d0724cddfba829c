package com.dj.xny.common.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide圆角变换: crops the image to fill the target (center crop), then rounds the chosen corners
 * by [radius] dp. All four corners are rounded until [setCorners] says otherwise.
 */
class GlideRoundTransform(context: Context, radius: Float) : BitmapTransformation() {

    /**
     * Converted once at construction, e.g. 8 dp at density 3 gives 24 px; equals and both cache
     * keys use this px value.
     */
    private val radiusPx: Float = radius * context.resources.displayMetrics.density

    private var topLeft = true
    private var topRight = true
    private var bottomLeft = true
    private var bottomRight = true

    /**
     * Which corners are rounded; the others stay square.
     */
    fun setCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        this.topLeft = topLeft
        this.topRight = topRight
        this.bottomLeft = bottomLeft
        this.bottomRight = bottomRight
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The crop is done here because this transformation replaces a centerCrop() set before it
        // on the same request.
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // roundedCorners takes the corners clockwise (top-left, top-right, bottom-right,
        // bottom-left), so the bottom pair is in the opposite order from setCorners.
        return TransformationUtils.roundedCorners(
            pool,
            cropped,
            if (topLeft) radiusPx else 0f,
            if (topRight) radiusPx else 0f,
            if (bottomRight) radiusPx else 0f,
            if (bottomLeft) radiusPx else 0f
        )
    }

    /**
     * Glide reuses cached results for equal transformations, so every field that changes the
     * output is compared here.
     */
    override fun equals(other: Any?): Boolean {
        return other is GlideRoundTransform && other.radiusPx == radiusPx &&
                other.topLeft == topLeft && other.topRight == topRight &&
                other.bottomLeft == bottomLeft && other.bottomRight == bottomRight
    }

    override fun hashCode(): Int {
        // Built from the same fields as equals, so equal transforms hash alike.
        return ((ID.hashCode() * 31 + radiusPx.hashCode()) * 31) + cornerBits()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Key.CHARSET))
        // 8 bytes: 4 for the float radius, 4 for the corner bits, so the disk key differs whenever
        // equals would.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radiusPx).putInt(cornerBits()).array())
    }

    /**
     * One bit per corner, e.g. only the top corners give 1 or 2 = 3.
     */
    private fun cornerBits(): Int {
        return (if (topLeft) 1 else 0) or (if (topRight) 2 else 0) or
                (if (bottomLeft) 4 else 0) or (if (bottomRight) 8 else 0)
    }

    companion object {
        private const val ID = "com.dj.xny.common.glide.GlideRoundTransform"
    }
}
