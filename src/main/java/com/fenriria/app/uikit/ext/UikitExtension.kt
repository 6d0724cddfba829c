/*
 * Small UI helpers: an EditText callback for finished edits, and a one-image picker that copies
 * each pick into the sandbox, compresses it with Luban and returns one path. It also offers ways
 * to hide the soft keyboard from a view or a context.
 */
package com.fenriria.app.uikit.ext

import android.content.Context
import android.net.Uri
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.fenriria.app.resource.R
import com.fenriria.app.uikit.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.SandboxTransformUtils
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File

/**
 * Only afterTextChanged forwards, with the whole text as a String; each call adds one more
 * watcher, so two calls run both callbacks.
 */
fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            afterTextChanged.invoke(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    })
}


/**
 * Opens a single-image picker and reports one file path through the callback, or a cancel through onCancelListener.
 */
fun openSinglePictureSelector(context: Context, onCancelListener: () -> Unit = {}, onResultCallbackListener: (String) -> Unit) {
    PictureSelector.create(context)
        .openGallery(SelectMimeType.ofImage())
        .setSandboxFileEngine { context: Context, srcPath: String, mimeType: String, call: OnKeyValueResultCallbackListener? ->
            call?.onCallback(
                srcPath,
                SandboxTransformUtils.copyPathToSandbox(
                    context,
                    srcPath,
                    mimeType
                )
            )
        }
        .setCompressEngine { _: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener? ->
            Luban.with(context).load(source)
                .p(100)
                .setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {
                    }

                    override fun a(source: String?, e: Throwable?) {
                        call?.onCallback(source, null)
                    }

                    override fun b(source: String?, compressFile: File?) {
                        call?.onCallback(source, compressFile?.absolutePath)
                    }
                }).r()
        }
        .setMaxSelectNum(1)
        .setSelectorUIStyle(PictureSelectorStyle().apply {
            setTitleBarStyle(TitleBarStyle().also {
                it.setTitleBackgroundColor(Color.WHITE)
                it.setTitleTextColor(Color.BLACK)
                it.setTitleLeftBackResource(R.mipmap.icon_black_back)
            })
        })
        .setSelectionMode(
            SelectModeConfig.SINGLE
        )
        .setImageEngine(GlideEngine.getInstance())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                // An empty result counts as a cancel.
                if (result.isEmpty()) {
                    onCancelListener()
                } else {
                    // Only the first entry is read; any others are ignored.
                    val media: LocalMedia = result[0]
                    // Paths are tried in a fixed order: a compressed image gives compressPath even
                    // if it was also cropped, then cutPath, then sandboxPath.
                    if (media.isCompressed) {
                        onResultCallbackListener.invoke(media.compressPath)
                    } else if (media.isCut) {
                        onResultCallbackListener.invoke(media.cutPath)
                    } else {
                        onResultCallbackListener.invoke(media.sandboxPath)
                    }
                }
            }

            // Cancel and an empty result both reach the same onCancelListener, which does nothing
            // by default.
            override fun onCancel() {
                onCancelListener()
            }
        })
}

/**
 * Hides the soft keyboard shown for this view's window.
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 set neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS, so a keyboard that was shown
    // explicitly is hidden too.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Both Context forms ignore their receiver and use the view's own context and window.
 */
fun Context.hideKeyboard(view: View) = view.hideKeyboard()

fun Context.hideSoftInput(view: View) = view.hideKeyboard()
