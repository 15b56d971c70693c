/*
 * Serves as the base text view: it reads text color and an analytics name from theme attributes,
 * and wraps each non-null click listener in a ButtonTapTracker. The tracker is labelled with the
 * analytics name, or with the class name when none is set, and subclasses inherit this wrapping.
 */
package com.ralralor.dca.uipack.components.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.analytics2.ButtonClickTracker as ButtonTapTracker
import app.res.AttrIds
import app.res.StyleableIds

open class DcaTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // This has no backing field. It reads and writes the view's current text color.
    var dcaTextColor: Int
        get() = currentTextColor
        set(value) {
            setTextColor(value)
        }

    // The name is captured when setOnClickListener runs, so it has to be set before the listener.
    var dcaAnalyticsName: CharSequence? = null

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.textView, defStyleAttr, 0)
        try {
            dcaTextColor = typedArray.getColor(StyleableIds.textViewTextColor, dcaTextColor)
            dcaAnalyticsName = typedArray.getString(StyleableIds.textViewAnalyticsName)
        } catch (ex: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    init {
        applyAttributes(attrs, defStyleAttr)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        val name =
            if (dcaAnalyticsName.isNullOrEmpty()) {
                // javaClass is the runtime class, so a DcaLinkTextView is labelled
                // "DcaLinkTextView".
                this.javaClass.simpleName
            } else {
                dcaAnalyticsName
            }
        // A null listener is passed through unwrapped so click handling is removed.
        super.setOnClickListener(if (listener == null) null else ButtonTapTracker(name.toString(), listener))
    }
}
