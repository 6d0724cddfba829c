/*
 * Context, Intent and Bundle extensions for screen metrics, resource lookups, permission checks
 * and typed Serializable extras that pick the API for the running Android version.
 */
package com.fenriria.app.uikit.ext

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import java.io.Serializable

fun Context.getStatusBarHeight(): Int {
    var height = 0
    // Looks the platform dimen up by name; an id of 0 means not found, and the height stays 0.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        height = resources.getDimensionPixelSize(resourceId)
    }
    return height
}

val Context.screenWidth: Int get() = resources.displayMetrics.widthPixels

val Context.screenHeight: Int get() = resources.displayMetrics.heightPixels

val Context.density: Float get() = resources.displayMetrics.density

inline fun Context.inflateView(layoutId:Int):View{
   // A null parent means the root's layout_ attributes from XML are dropped and the view is not
   // attached anywhere.
   return  LayoutInflater.from(this).inflate(layoutId,null)
}

inline fun Context.getColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

inline fun Context.getStringRes(@StringRes stringRes: Int): String = getString(stringRes)

inline fun Context.getDrawable(@DrawableRes drawableId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableId)
}

/**
 * True only when every permission is granted; it stops at the first missing one, and an empty list
 * gives true.
 */
inline fun Context.hasPermissions(vararg perms: String): Boolean {
    for (perm in perms) {
        if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
            return false
    }
    return true
}

@Suppress("DEPRECATION")
inline fun <reified T : Serializable> Intent.getIntentSerializable(key: String): T? {
    // On API 33 and up the typed overload checks the class; below that, as? turns a value of
    // another type into null instead of throwing.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializableExtra(key, T::class.java)
    } else {
        this.getSerializableExtra(key) as? T?
    }
}

@Suppress("DEPRECATION")
inline fun <reified T : Serializable> Bundle.getBundleSerializable(key: String): T? {
    // Same version split as getIntentSerializable.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this.getSerializable(key, T::class.java)
    } else {
        this.getSerializable(key) as? T?
    }
}
