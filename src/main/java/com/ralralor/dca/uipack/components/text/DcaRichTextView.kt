/*
 * Renders markdown into the view with Markwon. The setter builds a new renderer on each call and
 * ignores null, while the getter returns the displayed text rather than the markdown source.
 */
package com.ralralor.dca.uipack.components.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import io.noties.markwon.Markwon
import app.res.AttrIds
import app.res.StyleableIds

open class DcaRichTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.richTextViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var dcaRichText: String?
        get() = text.toString()
        set(value) {
            if (value != null) {
                val renderer = Markwon.builder(context).build()
                renderer.setMarkdown(this, value)
            }
        }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.richTextView, defStyleAttr, 0)
        // No attribute values are read here. The typed array is only obtained and recycled.
        typedArray.recycle()
    }

    init {
        applyAttributes(attrs, defStyleAttr)
    }
}
