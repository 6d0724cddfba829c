/*
 * Saves a bitmap as a new image the device gallery can list, choosing the path by Android version.
 * Below Android 10 it writes a file under the external storage root and asks the media scanner to
 * index it. From Android 10 it creates a MediaStore entry, writes through the content resolver,
 * then publishes the entry. Each call uses a random UUID name, so repeated saves get distinct
 * names.
 */
package com.dj.xny.common.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 * 手机相册操作工具
 */
object PhoneGalleryUtils {

    /**
     * bitmap保存到手机相册
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val fileDirectory = Environment.getExternalStorageDirectory().absolutePath + File.separator + "images"
            val dir = File(fileDirectory)
            if (!dir.exists()) dir.mkdirs()

            val fileName = UUID.randomUUID().toString() + ".png"
            val imageFile = File(dir, fileName)
            // Only IOException is caught and turned into false; otherwise the result is whether
            // compress succeeded.
            return try {
                val fos = FileOutputStream(imageFile)
                val isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)
                fos.flush()
                fos.close()
                val uri = Uri.fromFile(imageFile)
                // The scan broadcast makes the new file visible to gallery apps without waiting
                // for a media rescan.
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                isSuccess
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }else{
            val filename = UUID.randomUUID().toString() + ".png"
            val values = ContentValues()
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "幸福生活园")
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.Images.Media.DATE_EXPIRES, (System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS) / 1000)
            // IS_PENDING 1 hides the entry from other apps while it is written. DATE_EXPIRES, in
            // seconds like the other dates, is set one day ahead so the system can remove an entry
            // left pending.
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            try {
                // A null uri from insert makes uri!! throw, which the catch turns into false.
                val outputStream = resolver.openOutputStream(uri!!)
                outputStream.use {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream!!)) {
                        // use closes the stream even on this early return, and the entry then
                        // stays pending with its expiry.
                        return false
                    }
                }

                // Publishes the entry: IS_PENDING goes back to 0 and the expiry is cleared so the
                // image is kept.
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                values.putNull(MediaStore.Images.Media.DATE_EXPIRES)
                resolver.update(uri, values, null, null)
            } catch (e: Exception) {
                return false
            }
            return true
        }
    }
}
