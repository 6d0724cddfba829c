package com.dj.xny.common.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 用系统浏览器打开链接
 */
fun Context.openBrowser(url: String) {
    // Uri.parse does not check the text, so a bad link fails only at startActivity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // Outside an activity the browser needs a task of its own.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Throws ActivityNotFoundException when no app handles the link.
    startActivity(intent)
}
