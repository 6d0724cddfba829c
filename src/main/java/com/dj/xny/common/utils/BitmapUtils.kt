/*
 * Bitmap helpers in a companion object: scaling, cropping, rotating, compressing to bytes, drawing
 * effects (watermark, circle, rounded corners, reflection), decoding from files, base64, URLs and
 * NV21 camera frames, plus a few byte and file readers. Apart from init, every method works only
 * on its arguments and shares no state. Several methods chain: decodeFromDataString dispatches to
 * decodeBase64Bitmap, downloadBitmap or decodeFromFile, downloadBytes hands its stream to
 * readStreamBytes, and shrinkToMaxSize delegates the resize to scaleToSize. Most methods return a
 * new bitmap and leave the source alone; compressToPngBytes with needRecycle and
 * extractThumbnail's intermediate bitmaps are the recycled exceptions.
 */
package com.dj.xny.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.YuvImage
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.SoftReference
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * The instance exists only to call init, which writes into companion fields that every instance
 * shares.
 */
class BitmapUtils {

    /**
     * Stores both references in the companion and records the display size in pixels; until it
     * runs, the screen fields keep their 480 by 720 defaults.
     */
    fun init(context: Context?, activity: Activity) {
        mContext = context
        mActivity = activity

        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        sShotScreenWidth = displayMetrics.widthPixels
        sShotScreenHeight = displayMetrics.heightPixels
        // Pixel count of the screen, e.g. 1080 by 1920 gives 2073600.
        sShotScreenSize = sShotScreenWidth * sShotScreenHeight
    }

    companion object{
        const val TAG = "BitmapUtil"
        // 解码图片允许的最大像素数
        private const val MAX_DECODE_PICTURE_SIZE = 2764800

        @SuppressLint("StaticFieldLeak")
        private var mContext: Context? = null
        @SuppressLint("StaticFieldLeak")
        private var mActivity: Activity? = null
        private var sShotScreenWidth: Int = 480
        private var sShotScreenHeight: Int = 720
        private var sShotScreenSize: Int = 480 * 720

        /**
         * 拉伸到目标尺寸
         * @param w 宽（像素）
         * @param h 高（像素）
         */
        fun scaleToSize(bitmap: Bitmap?, w: Double, h: Double): Bitmap? {
            // A zero target side or a null bitmap returns the input object unchanged, with no
            // copy.
            if (w == 0.0 || h == 0.0 || bitmap == null) {
                return bitmap
            } else {
                val width = bitmap.width
                val height = bitmap.height

                val matrix = Matrix()
                // Scale factors are target over source per axis, so a 200x100 bitmap with w=100,
                // h=100 gives sx=0.5, sy=1.0 and a 100x100 result; the aspect ratio is not kept.
                val sx = (w / width).toFloat()
                val sy = (h / height).toFloat()
                matrix.postScale(sx, sy) // 长和宽放大缩小的比例
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
            }
        }

        /**
         * Same stretch as scaleToSize but with integer targets and no guard; the division is done
         * in float so 50/200 yields 0.25, not 0.
         */
        fun scaleToDimensions(bitmap: Bitmap, w: Int, h: Int): Bitmap {
            val width = bitmap.width
            val height = bitmap.height

            val matrix = Matrix()
            val sx = w.toFloat() / width
            val sy = h.toFloat() / height
            matrix.postScale(sx, sy) // 长和宽放大缩小的比例
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }

        /**
         * PNG is lossless, so the quality argument 100 is ignored by the encoder.
         */
        fun compressToPngBytes(bmp: Bitmap, needRecycle: Boolean): ByteArray? {
            val output = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            // Recycling happens after compress has already written the bytes, so the result is
            // complete; the caller must not draw bmp afterwards.
            if (needRecycle) {
                bmp.recycle()
            }

            val result = output.toByteArray()
            try {
                // The bytes were already copied by toByteArray, so closing cannot affect the
                // result.
                output.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * 宽高比超过5时截取左上角长宽相等的矩形
         */
        fun cropToSquare(bitmap: Bitmap?): Bitmap? {
            // Only very elongated images are cut: 1200x200 has ratio 6 and becomes the top-left
            // 200x200, while 900x200 (ratio 4.5) is returned as the same object.
            if (null != bitmap) {
                val width = bitmap.width
                val height = bitmap.height
                val ratio: Float
                ratio = if (width > height) {
                    width * 1.0f / height.toFloat()
                } else {
                    height * 1.0f / width.toFloat()
                }
                if (ratio > 5) {
                    val min = Math.min(width, height)
                    return Bitmap.createBitmap(bitmap, 0, 0, min, min)
                }
            }
            return bitmap
        }

        fun recompressJpeg(bitmap: Bitmap, qualityFactor: Float): Bitmap? {
            // JPEG has no alpha channel, so transparent areas come back opaque; decodeStream
            // returns null if the encoded bytes cannot be decoded.
            val baos = ByteArrayOutputStream()
            // The factor is expected in 0..1. For example, 0.8 gives JPEG quality 80.
            bitmap.compress(Bitmap.CompressFormat.JPEG, (100 * qualityFactor).toInt(), baos)
            val input = ByteArrayInputStream(baos.toByteArray())
            return BitmapFactory.decodeStream(input, null, null)
        }

        /**
         * 添加水印
         */
        fun addWatermark(bitmap: Bitmap, mark: Bitmap): Bitmap {
            val w = bitmap.width
            val h = bitmap.height
            val markW = mark.width
            val markH = mark.height
            // The watermark is anchored at the bottom-right corner, e.g. an 800x600 base with a
            // 100x50 mark draws the mark at (700, 550); a mark larger than the base gets negative
            // offsets and is clipped.
            val watermarked = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(watermarked) //创建一个空白的画布
            canvas.drawBitmap(bitmap, 0f, 0f, null) // 根据原始位图的大小进行画布的拍图
            canvas.drawBitmap(mark, (w - markW).toFloat(), (h - markH).toFloat(), null) //把小位图画到大位图
            canvas.save()
            canvas.restore()

            return watermarked
        }

        /**
         * View 可视化区域截图
         */
        fun captureView(view: View): Bitmap {
            // For an ImageView backed by a BitmapDrawable this returns the drawable's own bitmap,
            // not a copy, so recycling it also breaks what the view shows.
            if (view is ImageView) {
                val drawable: Drawable? = view.drawable
                if (drawable is BitmapDrawable) {
                    return drawable.bitmap
                }
            }

            // 清除view的焦点
            view.clearFocus()
            // Bitmap.createBitmap throws for a zero width or height, so the view must already be
            // laid out before this call.
            val cacheBitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(cacheBitmap)
            view.draw(canvas)
            // Detaches the canvas so the returned bitmap is no longer its drawing target.
            canvas.setBitmap(null)
            return cacheBitmap
        }

        /**
         * Lowers JPEG quality until the output is under size kilobytes. Trace: the first retry
         * re-encodes at 100, then 90, 80 down to 10; after 10 quality drops to 0 and is clamped to
         * 1, that encode runs and the loop ends without another size check, so the last result may
         * still exceed size. null is returned only when an exception is thrown.
         */
        fun compressBelowSize(bmp: Bitmap, size: Float): ByteArray? {
            val output = ByteArrayOutputStream()
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, output)
                var quality = 100
                while (true) {
                    // Integer division floors the size, so 1535 bytes counts as 1 KB and passes a
                    // limit of 1.5.
                    val currentSize = output.toByteArray().size / 1024 //当前文件大小（kb）
                    if (currentSize < size) {
                        break
                    }
                    output.reset() // 重置baos即清空
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, output)
                    if (quality != 1) {
                        quality -= 10
                        if (quality <= 0) {
                            quality = 1
                        }
                    } else {
                        break
                    }
                }

                val result = output.toByteArray()
                try {
                    output.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    output.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * 网络下载
         */
        fun downloadBytes(url: String?): ByteArray? {
            // Any status other than 200, or an exception while connecting, leaves input null;
            // readStreamBytes then throws on input!!, catches it and returns null.
            val urlConn: HttpURLConnection
            var input: InputStream? = null
            try {
                urlConn = URL(url).openConnection() as HttpURLConnection
                if (urlConn.responseCode == 200) {
                    input = urlConn.getInputStream()
                }
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return readStreamBytes(input)
        }

        /**
         * 裁剪为圆形，并可绘制指定宽度和颜色的边框
         */
        fun toCircle(source: Bitmap, strokeWidth: Int, withBorder: Boolean, borderWidth: Int, color: Int): Bitmap {
            // The square side is the shorter source side, so a 300x200 source gives a 200x200
            // output.
            var size=0
            if (source.getWidth() < source.getHeight()) {
                size = source.getWidth()
            } else {
                size = source.getHeight()
            }

            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            // The opaque circle drawn first is the mask; under SRC_IN the next draw keeps source
            // pixels only where this circle already has alpha, so this order is required.
            canvas.drawCircle((size / 2).toFloat(), (size / 2).toFloat(), (size / 2).toFloat(), paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // The source is shifted right and down by strokeWidth pixels, so with 5 the circle
            // shows source pixels starting at its (0, 0) corner placed at (5, 5), and a 5 px strip
            // on the top and left stays transparent.
            canvas.drawBitmap(source, strokeWidth.toFloat(), strokeWidth.toFloat(), paint)
            if (withBorder) {
                // A color of 0 selects a fixed default, so fully transparent cannot be chosen as a
                // border color.
                if (color == 0) {
                    paint.color = 0xFFFEA248.toInt()
                } else {
                    paint.color = color
                }
                paint.style = Paint.Style.STROKE
                // The stroke is centred on the circle edge, so only the inner half of borderWidth
                // lands inside the bitmap.
                paint.strokeWidth = borderWidth.toFloat()
                canvas.drawCircle((size / 2).toFloat(), (size / 2).toFloat(), (size / 2).toFloat(), paint)
            }
            return bitmap
        }

        /**
         * 矩形圆角
         */
        fun toRoundedCorners(bitmap: Bitmap, rx: Int, ry: Int, withBorder: Boolean, borderWidth: Int, color: Int): Bitmap {
            // Same mask-then-SRC_IN technique as toCircle, but keeping the full source size with a
            // rounded rectangle of radii rx and ry as the mask.
            val output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = Paint()
            paint.isAntiAlias = true
            val rect = Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
            val rectF = RectF(rect)

            canvas.drawRoundRect(rectF, rx.toFloat(), ry.toFloat(), paint)

            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            canvas.drawBitmap(bitmap, rect, rect, paint)
            if (withBorder) {
                var borderColor = color
                // As in toCircle, 0 means the fixed default border color.
                if (color == 0) {
                    borderColor = 0xFFFEA248.toInt()
                }
                paint.color = borderColor
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = borderWidth.toFloat()
                canvas.drawRoundRect(rectF, rx.toFloat(), ry.toFloat(), paint)
            }
            return output
        }

        /**
         * 创建倒影效果
         *
         * @param proportion 新图添加的长度占原图的比例
         */
        fun createReflection(bitmap: Bitmap, proportion: Float): Bitmap {
            // Example: height 400 and proportion 0.25 take source rows 300 to 399, flip them
            // vertically and append them below, giving a 500-pixel-tall result. A proportion of 0
            // asks createBitmap for zero height, which throws.
            val width = bitmap.getWidth()
            val height = bitmap.getHeight()

            val matrix = Matrix()
            matrix.preScale(1f, -1f)             //上下颠倒180度

            val reflectionImage = Bitmap.createBitmap(bitmap, 0, (height * (1 - proportion)).toInt(), width, (height * proportion).toInt(), matrix, false)
            val bitmapWithReflection = Bitmap.createBitmap(width, height + (height * proportion).toInt(), Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmapWithReflection)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            canvas.drawBitmap(reflectionImage, 0f, (height).toFloat(), null)
            val paint = Paint()
            // The gradient runs from the bottom of the original to the bottom of the result, going
            // from partial alpha 0x70 to fully transparent.
            val shader = LinearGradient(0f, bitmap.getHeight().toFloat(), 0f, bitmapWithReflection.getHeight().toFloat(), 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP)
            paint.shader = shader
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            // DST_IN multiplies the reflection's existing alpha by the gradient's alpha, so the
            // reflection fades out downward while its colors stay unchanged.
            canvas.drawRect(0f, height.toFloat(), width.toFloat(), (bitmapWithReflection.getHeight()).toFloat(), paint)
            return bitmapWithReflection
        }

        /**
         * 缩放截取原图的中部图像
         *
         * @param widthScale  新图的长占原图的比例
         * @param heightScale 新图的宽占原图的比例
         */
        fun cropCenter(bitmap: Bitmap, widthScale: Float, heightScale: Float): Bitmap {
            // Example: 1000x800 with both scales 0.5 starts at (250, 200) and returns 500x400;
            // scales above 1 give negative offsets, which createBitmap rejects.
            val sourceWidth = bitmap.getWidth()
            val sourceHeight = bitmap.getHeight()
            return Bitmap.createBitmap(bitmap,
                ((sourceWidth * (1 - widthScale)) / 2).toInt(),
                ((sourceHeight * (1 - heightScale)) / 2).toInt(),
                (sourceWidth * widthScale).toInt(),
                (sourceHeight * heightScale).toInt(),
                null,
                false)
        }

        fun recycleSafely(bitmap: Bitmap) {
            // The isRecycled check makes repeated calls on the same bitmap harmless.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }

        /**
         * 根据指定的图像路径和大小来生成缩略图
         * 使用较小的内存空间，第一次获取的bitmap实际上为null，只是为了读取宽度和高度，
         * 第二次读取的bitmap是根据比例压缩过的图像，再经缩放（及裁剪）得到所要的缩略图。
         *
         * @param imagePath           图像的路径：源文件路径数据
         * @param targetHeight      指定的目标高度
         * @param targetWidth       指定的目标宽度
         * @param crop              是否裁剪居中
         * @return 生成的缩略图，内存不足时返回null
         */
        fun extractThumbnail(imagePath: String?, targetHeight: Int, targetWidth: Int, crop: Boolean): Bitmap? {
            // Invalid arguments throw instead of returning null; null is returned only when
            // decoding fails or memory runs out.
            if (imagePath == null || imagePath == "") {
                throw RuntimeException("参数错误")
            }
            if (targetHeight <= 0 || targetWidth <= 0) {
                throw RuntimeException("参数错误")
            }

            var bitmap: Bitmap? = null

            try {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true // 获取资源图片的长宽值
                // With inJustDecodeBounds the decoder returns no bitmap and only fills outWidth
                // and outHeight.
                val bitmapTmp: Bitmap? = BitmapFactory.decodeFile(imagePath, options)
                bitmapTmp?.recycle()

                // beX is source height over target height and beY is source width over target
                // width.
                val beX = options.outHeight * 1.0 / targetHeight
                val beY = options.outWidth * 1.0 / targetWidth

                // Cropping picks the smaller ratio so the decoded image still covers the target;
                // otherwise it picks the larger so the image fits. Example: 4000x3000 to 200x200
                // gives beX 15 and beY 20, so crop uses 15 and no crop uses 20; the decoder rounds
                // these down to powers of two, 8 and 16.
                options.inSampleSize = (if (if (crop) beX > beY else beX < beY) beY else beX).toInt()
                if (options.inSampleSize <= 1) {
                    options.inSampleSize = 1
                }

                // The pixel count is divided by inSampleSize once, not squared; for 4000x3000 with
                // sample 15 that is 800000, already under the limit.
                while (options.outHeight * options.outWidth / options.inSampleSize > MAX_DECODE_PICTURE_SIZE) {
                    options.inSampleSize++
                }

                var newHeight = targetHeight
                var newWidth = targetWidth
                // These sizes keep the source aspect ratio. Crop on 4000x3000 to 200x200: beX 15
                // is not above beY 20, so the width becomes 200*4000/3000 = 266 and the height
                // stays 200. Without crop the height becomes 150 and the width stays 200.
                if (crop) {
                    if (beX > beY) {
                        newHeight = (targetWidth * 1.0 * options.outHeight / options.outWidth).toInt()
                    } else {
                        newWidth = (targetHeight * 1.0 * options.outWidth / options.outHeight).toInt()
                    }
                } else {
                    if (beX < beY) {
                        newHeight = (targetWidth * 1.0 * options.outHeight / options.outWidth).toInt()
                    } else {
                        newWidth = (targetHeight * 1.0 * options.outWidth / options.outHeight).toInt()
                    }
                }

                options.inJustDecodeBounds = false

                bitmap = BitmapFactory.decodeFile(imagePath, options)

                // 自行裁剪
                if (bitmap == null) return null
                val tempBitmap = bitmap
                // Scaling goes to exact pixel sizes, so the coarse power-of-two sample above only
                // bounds memory during decode.
                bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
                if (bitmap != null) {
                    // 尺寸不变时返回的是同一对象，不能回收
                    if (bitmap !== tempBitmap) {
                        tempBitmap?.recycle()
                    }
                } else {
                    bitmap = tempBitmap
                }
                if (crop) {
                    // shr 1 halves the overflow to centre the crop, e.g. (266 - 200) shr 1 = 33
                    // and offsetY 0.
                    val offsetX = (bitmap!!.width - targetWidth) shr 1
                    val offsetY = (bitmap!!.height - targetHeight) shr 1
                    val finalBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, targetWidth, targetHeight)
                    if (finalBitmap != null && finalBitmap !== bitmap) {
                        bitmap!!.recycle()
                        bitmap = finalBitmap
                    }
                }
            } catch (e: OutOfMemoryError) {
                bitmap = null
            }

            return bitmap
        }

        /**
         * dataStr 图片数据字符串（base64 | url | filepath）
         */
        fun decodeFromDataString(dataStr: String): Bitmap? {
            // Checks run in order, so any string containing "base64", even an http URL, takes the
            // base64 branch with the text after its last occurrence.
            if (dataStr.isBlank()) {
                return null
            }

            return if (dataStr.contains("base64")) {
                decodeBase64Bitmap(dataStr.substring(dataStr.lastIndexOf("base64") + 6))
            } else if (dataStr.startsWith("http")) {
                // On Android, network access from the main thread throws; downloadBitmap catches
                // it and returns null.
                downloadBitmap(dataStr)
            } else {
                decodeFromFile(dataStr)
            }
        }

        fun nv21ToBitmap(data: ByteArray?, width: Int, height: Int): Bitmap? {
            // data must hold a full NV21 frame of width*height*3/2 bytes, e.g. 460800 for 640x480;
            // the frame is encoded to JPEG at quality 100 and decoded back to a bitmap.
            val yuvImage = YuvImage(data, ImageFormat.NV21, width, height, null)
            val baos = ByteArrayOutputStream()
            yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 100, baos)
            val jpegData = baos.toByteArray()
            val bitmapFactoryOptions = BitmapFactory.Options()
            val softBitmap = SoftReference<Bitmap>(BitmapFactory.decodeByteArray(jpegData, 0, jpegData.size, bitmapFactoryOptions))
            return softBitmap.get()
        }

        /**
         * base64转换成bitmap，失败时返回null
         */
        fun decodeBase64Bitmap(base64: String): Bitmap? {
            var bitmap: Bitmap? = null
            try {
                // Malformed base64 throws IllegalArgumentException and non-image bytes make
                // decodeByteArray return null; both end as null.
                val bytes = Base64.decode(base64, Base64.DEFAULT)
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                bitmap = null
            }
            return bitmap
        }

        /**
         * 加载本地图片
         */
        fun decodeFromFile(filepath: String?): Bitmap? {
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
            return BitmapFactory.decodeFile(filepath)
        }

        /**
         * 加载本地Mipmap资源图片
         */
        fun loadResourceBitmap(context: Context, resId: Int): Bitmap {
            return BitmapFactory.decodeResource(context.resources, resId)
        }

        /**
         * 获取网络图片，失败时返回null
         */
        fun downloadBitmap(url: String): Bitmap? {
            // Every exception, including a bad URL, I/O errors and main-thread network use, is
            // turned into null.
            var bitmap: Bitmap? = null
            try {
                val imageUrl = URL(url)
                val conn = imageUrl.openConnection()
                conn.connect()
                bitmap = BitmapFactory.decodeStream(conn.getInputStream())
            } catch (e: Exception) {
                bitmap = null
            }

            return bitmap
        }

        /**
         * Reads one byte per call until -1; a null input throws inside the try and yields null.
         * The stream is left open for the caller.
         */
        fun readStreamBytes(input: InputStream?): ByteArray? {
            try {
                val outputStream = ByteArrayOutputStream()
                while (true) {
                    val b: Int = input!!.read()
                    if (b == -1) {
                        break
                    }
                    outputStream.write(b)
                }

                val bytes = outputStream.toByteArray()
                outputStream.close()
                return bytes
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        /**
         * "42" gives 42; null, "", "4x" and out-of-range text such as "3000000000" all give
         * defValue because the parse exception is swallowed.
         */
        fun parseIntOrDefault(str: String?, defValue: Int): Int {
            var result = defValue
            try {
                if (str != null && str.length > 0) {
                    result = str.toInt()
                }
            } catch (e: Exception) {
            }

            return result
        }

        /**
         * 直接读取文件的一段
         */
        fun readFileRange(fileName: String?, start: Int, length: Int): ByteArray? {
            var resultBytes: ByteArray? = null
            if (fileName == null) {
                return null
            }

            val file = File(fileName)
            if (!file.exists()) {
                return null
            }
            // A length of -1 means the whole file length, so it only passes the bounds check with
            // start 0: for a 100-byte file, start 0 gives 100 bytes and start 10 gives 110 > 100
            // and returns null.
            val readLength: Int = when {
                length == -1 -> file.length().toInt()
                else -> length
            }
            if (start < 0) {
                return null
            }
            if (readLength <= 0) {
                return null
            }
            if (start + readLength > file.length().toInt()) {
                return null
            }
            try {
                val raf = RandomAccessFile(fileName, "r")
                resultBytes = ByteArray(readLength)
                raf.seek(start.toLong())
                raf.readFully(resultBytes)
                raf.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return resultBytes
        }

        fun fileToBase64(path: String?): String? {
            if (TextUtils.isEmpty(path)) return null
            var base64: String? = null
            var `in`: FileInputStream? = null
            try {
                `in` = FileInputStream(path)
                // available() supplies the remaining byte count of the file, which sizes the
                // buffer for a single read.
                val bytes = ByteArray(`in`.available())
                `in`.read(bytes)
                // Base64.DEFAULT inserts line breaks into the output, so the string is multi-line
                // for larger files.
                base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
                `in`.close()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (`in` != null) {
                    try {
                        `in`.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
            return base64
        }

        /**
         * 获取小于一定大小的图片
         * 再大于1的情况下，截图出来，但是长宽比例还是和原图匹配，否则返回null
         *
         * bitmap 原图像
         * maxSize KB
         *
         */
        fun shrinkToMaxSize(bitmap: Bitmap, maxSize: Double): Bitmap? {

            // PNG ignores the quality 70. Example: 800 KB of PNG with maxSize 200 gives times 4
            // and ratio 2, so 1000x800 is scaled to 500x400, cutting the pixel count by a factor
            // of 4.
            val pngOutput = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, pngOutput)
            val pngBytes = pngOutput.toByteArray()
            val sizeBytes = pngBytes.size / 1024
            val times = sizeBytes / maxSize
            if (times > 1) {
                val ratio = Math.sqrt(times)
                return scaleToSize(bitmap, bitmap.width / ratio, bitmap.height / ratio)
            }
            // At or below the limit the result is null, not the original bitmap, so the caller
            // must keep its own reference.
            return null
        }

        /**
         * 图片旋转
         */
        fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(angle.toFloat())
            // With a rotation matrix the result takes the rotated bounds, so 90 degrees turns a
            // 400x300 bitmap into 300x400.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        /**
         * 保存bitmap到文件
         */
        fun saveBitmapToFile(file: String?, bmp: Bitmap?): Boolean {
            // An existing file is deleted first; otherwise missing parent directories are created.
            // The output is always JPEG at quality 100 whatever the file extension, so alpha is
            // lost.
            if (TextUtils.isEmpty(file) || null == bmp) {
                return false
            } else {
                val targetFile = File(file)
                if (targetFile.exists()) {
                    targetFile.delete()
                } else {
                    val parentFile = targetFile.parentFile
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                }

                try {
                    val stream = FileOutputStream(targetFile)
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.flush()
                    stream.close()
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                }

            }

        }
    }
}
