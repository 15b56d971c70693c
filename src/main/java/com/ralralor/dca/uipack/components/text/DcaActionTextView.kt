/*
 * A text view styled as a clickable action, whose text is a label plus an optional badge in
 * parentheses, with optional start and end icons, tint and underline. Each property setter applies
 * its value to the view as soon as it is set. applyAttributes feeds these setters from XML during
 * init, and a posted block later replaces the padding and background with the theme's selectable
 * background.
 */
package com.ralralor.dca.uipack.components.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.widget.TextViewCompat
import app.ui.ext.dpToPx
import app.ui.ext.getStringResource
import app.ui.ext.resolveColor
import app.res.AttrIds
import app.res.StyleableIds

open class DcaActionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = AttrIds.dcaActionTextViewStyle
) : DcaTextView(context, attrs, defStyleAttr) {

    private var defaultTint: Int

    var dcaText: CharSequence? = null
        set(value) {
            field = value
            updateText()
        }

    var dcaBadge: CharSequence? = null
        set(value) {
            field = value
            updateText()
        }

    var dcaGravity: Int = Gravity.CENTER_VERTICAL
        set(value) {
            field = value
            setGravity(value)
        }

    var dcaIconStart: Drawable? = null
        set(value) {
            field = value
            // Replaces all compound drawables with only the start icon, so setting dcaIconEnd
            // afterwards drops it; a null value leaves the current drawables in place.
            value?.let { super.setCompoundDrawablesWithIntrinsicBounds(value, null, null, null) }
        }

    var dcaIconEnd: Drawable? = null
        set(value) {
            field = value
            value?.let { super.setCompoundDrawablesWithIntrinsicBounds(null, null, value, null) }
        }

    var dcaIconTint: Int = resolveColor(context)
        set(value) {
            field = value
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(value))
        }

    var dcaUnderlined: Boolean? = null
        set(value) {
            field = value
            applyUnderline()
        }

    init {
        defaultTint = resolveColor(context)
        isClickable = true
        isFocusable = true
        // 8 dp converted to pixels, used as the gap between the icons and the text.
        compoundDrawablePadding = context.dpToPx(8f).toInt()
        applyAttributes(attrs, defStyleAttr)

        // Runs on a later pass of the message loop, so it overrides any padding and background the
        // style set during construction; the padding is 10 raw pixels, not dp.
        post {
            setPadding(10, 10, 10, 10)
            val typedValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            setBackgroundResource(typedValue.resourceId)
        }
    }

    private fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaActionTextView, defStyleAttr, 0).apply {
            try {
                dcaText = getStringResource(StyleableIds.text, context)
                dcaBadge = getStringResource(StyleableIds.badge, context)
                dcaGravity = getInt(StyleableIds.gravity, Gravity.CENTER_VERTICAL)
                dcaIconStart = getDrawable(StyleableIds.iconStart)
                dcaIconEnd = getDrawable(StyleableIds.iconEnd)
                // Needed because each icon setter clears the other icon; when both are given, this
                // restores the pair.
                if (dcaIconStart != null && dcaIconEnd != null) setCompoundDrawablesWithIntrinsicBounds(dcaIconStart, null, dcaIconEnd, null)
                // Falls back to the theme colour already held in dcaIconTint.
                dcaIconTint = getColor(StyleableIds.iconTint, dcaIconTint)
                dcaUnderlined = getBoolean(StyleableIds.underlined, false)
            } catch (e: Exception) {
                // ignore this
            } finally {
                recycle()
            }
        }
    }

    private fun applyUnderline() {
        // Only adds the flag; false or null never clears an underline that was already applied.
        if (dcaUnderlined == true) {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun updateText() {
        val sb = StringBuilder()
        sb.append(dcaText ?: "")
        // For example, text "Pay" with badge "2" gives "Pay (2)"; a null or empty badge gives just
        // "Pay", and a null text gives an empty string before the badge.
        if (dcaBadge.isNullOrEmpty() == false) {
            sb.append(" ($dcaBadge)")
        }
        super.setText(sb.toString())
    }

    companion object
}
