/*
 * Adds TextView helpers to append colored text, clear or read compound drawables, and turn on
 * strike-through. drawableStart reads the layout-direction-aware drawables, so start follows
 * right-to-left layouts.
 */
package app.ui.ext

import android.annotation.SuppressLint
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

@SuppressLint("ResourceType")
internal fun TextView.appendColoredText(
    text: String?,
    @ColorRes color: Int,
) {
    if (!text.isNullOrEmpty()) {
        val spannable = SpannableString(text)
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        append(spannable)
    }
}

internal fun TextView.clearCompoundDrawables() {
    // A resource id of 0 removes the drawable on every side.
    setCompoundDrawablesWithIntrinsicBounds(
        0,
        0,
        0,
        0,
    )
}

internal val TextView.drawableStart: Drawable?
    get() = drawables[0]

@get:SuppressLint("ObsoleteSdkInt")
private val TextView.drawables: Array<Drawable?>
    get() = compoundDrawablesRelative

internal fun TextView.setStrikeThrough() {
    // OR keeps existing paint flags such as underline while adding strike-through.
    this.paintFlags = this.paintFlags or STRIKE_THRU_TEXT_FLAG
}
