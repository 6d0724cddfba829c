package com.dj.xny.common.utils

import java.io.ByteArrayOutputStream
import java.util.zip.Deflater

/**
 * zlib 压缩
 */
object ZLibUtils {

    /**
     * Compresses [data] into the zlib format (header and checksum included).
     */
    fun deflate(data: ByteArray): ByteArray {
        val deflater = Deflater()
        try {
            deflater.setInput(data)
            deflater.finish()
            // Sized to the input as a first guess; the stream grows if needed.
            val output = ByteArrayOutputStream(data.size)
            val buffer = ByteArray(1024)
            while (!deflater.finished()) {
                // Writes only the bytes made this round; finished() turns true once the checksum
                // is out.
                output.write(buffer, 0, deflater.deflate(buffer))
            }
            return output.toByteArray()
        } finally {
            // Frees the native zlib memory even when compression throws.
            deflater.end()
        }
    }
}
