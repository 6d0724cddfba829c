package com.fenriria.kaixin.app.main.download

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads one file on a worker thread. onStart comes on the calling thread, onProgress (0..100,
 * when the size is known) and onFail on the worker thread, onComplete on the main thread.
 */
class DownloadUtil(private val listener: DownloadListener) {

    fun download(url: String, file: File) {
        listener.onStart()
        Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // Any non-2xx status fails before the target file is opened, so an existing
                    // file is left untouched; the finally below still disconnects.
                    if (connection.responseCode !in 200..299) {
                        listener.onFail("HTTP ${connection.responseCode}")
                        return@Thread
                    }
                    // This is -1 when the server sends no length, and then no progress is reported
                    // at all, only completion.
                    val total = connection.contentLengthLong
                    file.parentFile?.mkdirs()
                    connection.inputStream.use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            var lastProgress = -1
                            while (true) {
                                val count = input.read(buffer)
                                if (count < 0) break
                                output.write(buffer, 0, count)
                                done += count
                                if (total > 0) {
                                    // Long arithmetic keeps large files from overflowing: 4,096 of
                                    // 8,192 bytes gives 50. Only changed values are sent, so there
                                    // are at most 101 calls.
                                    val progress = (done * 100 / total).toInt()
                                    if (progress != lastProgress) {
                                        lastProgress = progress
                                        listener.onProgress(progress)
                                    }
                                }
                            }
                        }
                    }
                } finally {
                    connection.disconnect()
                }
                // Posted only after both streams are closed and the connection is disconnected, so
                // the file is complete when onComplete runs.
                Handler(Looper.getMainLooper()).post { listener.onComplete() }
            } catch (e: Exception) {
                // Failures from connecting, reading and writing all land here, and onFail gets the
                // exception's class and message.
                listener.onFail(e.toString())
            }
        }.start()
    }
}
