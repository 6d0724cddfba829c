package com.fenriria.app.uikit.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * A sentence in which two titles are links: tapping a title hands its URL to onLinkClick.
 */
class SpannableText(private val context: Context, private val onLinkClick: (String) -> Unit) {

    private var linkColor: Int? = null
    private var underline = false
    private var content = ""
    private val links = LinkedHashMap<String, String>()

    /**
     * colorRes is a colour resource; underline says whether the links are underlined.
     */
    fun setLinkColor(colorRes: Int, underline: Boolean) {
        this.linkColor = ContextCompat.getColor(context, colorRes)
        this.underline = underline
    }

    /**
     * Each title becomes a link to the URL in the same position, where it first appears in content.
     */
    fun setContent(content: String, title1: String, title2: String, url1: String, url2: String) {
        this.content = content
        links.clear()
        links[title1] = url1
        links[title2] = url2
    }

    fun applyTo(textView: TextView) {
        val text = SpannableString(content)
        links.forEach { (title, url) ->
            val start = content.indexOf(title)
            if (start >= 0) {
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onLinkClick(url)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        linkColor?.let { ds.color = it }
                        ds.isUnderlineText = underline
                    }
                }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}
