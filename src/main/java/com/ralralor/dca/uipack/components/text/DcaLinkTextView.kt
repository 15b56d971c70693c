/*
 * Turns ranges of the view's current text into clickable spans, each of which reports a
 * caller-chosen id to linkTextClickListener. LinkMovementMethod, set in init, sends touches to
 * these spans. Each setLinkSpan call copies the current text, and its existing spans, into a new
 * SpannableString, so links added one after another add up. Both click listeners are dropped when
 * the view leaves the window.
 */
package com.ralralor.dca.uipack.components.text

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import app.ui.ext.ContextUtils
import app.res.AttrIds
import app.res.StyleableIds
import span.BaseClickableSpan

open class DcaLinkTextView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.linkTextViewStyle
) : DcaTextView(context, attrs, defStyleAttr) {

    var dcaLinkTextColor = ContextUtils.getPrimaryColor(context)
    // This receives the linkId of the span that was tapped.
    var linkTextClickListener: ((id: Int) -> Unit)? = null

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.linkTextView, defStyleAttr, 0)
        try {
            dcaLinkTextColor = typedArray.getColor(StyleableIds.linkTextViewLinkTextColor, dcaLinkTextColor)
        } catch (ex: Exception) {
        } finally {
            typedArray.recycle()
        }
    }

    init {
        // Without this movement method, taps never reach the clickable spans.
        movementMethod = LinkMovementMethod.getInstance()
        applyAttributes(attrs, defStyleAttr)
    }

    fun setLinkSpan(startIndex: Int, endIndex: Int, linkId: Int) {
        // Does nothing unless startIndex is not negative and endIndex is nonzero and no more than
        // the text length.
        if (startIndex >= 0 && endIndex <= text.length && endIndex != 0) {
            // The copy keeps earlier spans. For example, setLinkSpan(0, 4, 1) followed by
            // setLinkSpan(10, 15, 2) leaves two links, reporting 1 and 2.
            val spannableString = SpannableString(text)
            spannableString.setSpan(
                object : BaseClickableSpan() {
                    override fun onClick(view: View) {
                        super.onClick(view)
                        linkTextClickListener?.invoke(linkId)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        // The color is read each time the span draws, so a later change to
                        // dcaLinkTextColor shows on the next redraw.
                        ds.color = dcaLinkTextColor
                    }
                },
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            super.setText(spannableString, BufferType.SPANNABLE)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setOnClickListener(null)
        // After the view is attached again, the caller has to set the listener again.
        linkTextClickListener = null
    }
}
