package com.dj.xny.common.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 复制文本到剪贴板
 */
fun String.copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // "text" is only the clip's label; the string is the content.
    clipboard.setPrimaryClip(ClipData.newPlainText("text", this))
}
