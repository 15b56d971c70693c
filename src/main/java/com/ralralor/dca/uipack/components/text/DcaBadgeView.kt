/*
 * Shows a centered text badge whose text color and background follow one of three badge types. In
 * init, theme attributes are read through the property setters, and the type and color setters
 * restyle the view at once. Init then applies the type again with every value in place, and sets
 * the icon gap and the padding. Alpha and radius have plain setters, so they only take effect the
 * next time the type or a color is assigned. Icons go into the compound drawable slots, and each
 * icon setter replaces all four slots.
 */
package com.ralralor.dca.uipack.components.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ext.ContextUtils
import app.res.AttrIds
import app.res.DrawableIds
import app.res.StyleableIds

open class DcaBadgeView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrIds.badgeViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // This is the alpha (0 to 255) of the filled background in PRIMARY and ERROR. The default of
    // 40 gives a faint fill.
    var dcaBadgeAlpha = 40
    var dcaIconStart: Drawable? = null
        set(value) {
            field = value
            // This clears any end icon, because all four slots are rewritten. A null value leaves
            // the current drawables untouched.
            value?.let { super.setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
        }
    var dcaIconEnd: Drawable? = null
        set(value) {
            field = value
            // This clears any start icon, because all four slots are rewritten. A null value
            // leaves the current drawables untouched.
            value?.let { super.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null) }
        }

    var dcaIconEndWithIconStart: Drawable? = null
        set(value) {
            field = value
            // This places the current start icon and this value together, so both icons show. A
            // null value clears the end slot.
            super.setCompoundDrawablesWithIntrinsicBounds(dcaIconStart, null, value, null)
        }
    var dcaType = BadgeType.PRIMARY
        set(value) {
            field = value
            applyType(value)
        }

    var dcaBadgeRadius = 4F

    var dcaPrimaryTextColor = ContextUtils.getPrimaryColor(context)
        set(value) {
            field = value
            // Reapplying the current type redraws the text color and background straight away.
            applyType(dcaType)
        }
    var dcaErrorTextColor = Color.RED
        set(value) {
            field = value
            applyType(dcaType)
        }
    var dcaBackgroundColor = Color.WHITE
        set(value) {
            field = value
            applyType(dcaType)
        }

    var dcaIsBold = false
        set(value) {
            field = value
            setTypeface(null, if (value) Typeface.BOLD else Typeface.NORMAL)
        }

    private fun applyDefaultBackground() {
        background = context.getDrawable(DrawableIds.badgeStrokedBackground)
    }

    // PRIMARY fills with dcaBackgroundColor and colors the text with the primary color. ERROR uses
    // the error color for both text and fill. STROKED uses the primary text color over the
    // drawable resource, and ignores alpha, radius and background color. Each call builds a new
    // GradientDrawable with the radius converted from dp.
    private fun applyType(type: BadgeType) {
        when (type) {
            BadgeType.PRIMARY -> {
                setTextColor(dcaPrimaryTextColor)
                val drawable = GradientDrawable()
                drawable.setColor(dcaBackgroundColor)
                drawable.alpha = dcaBadgeAlpha
                drawable.cornerRadius = ContextUtils.dpToPx(context, dcaBadgeRadius)
                background = drawable
            }
            BadgeType.ERROR -> {
                setTextColor(dcaErrorTextColor)
                val drawable = GradientDrawable()
                drawable.setColor(dcaErrorTextColor)
                drawable.alpha = dcaBadgeAlpha
                drawable.cornerRadius = ContextUtils.dpToPx(context, dcaBadgeRadius)
                background = drawable
            }
            BadgeType.STROKED -> {
                setTextColor(dcaPrimaryTextColor)
                applyDefaultBackground()
            }
        }
    }

    // This is read only in init, so changing it later has no effect until setBadgePadding is
    // called by hand.
    var dcaIsDefaultPaddingActive = false

    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.badgeView, defStyleAttr, 0)
        try {
            dcaBadgeAlpha = typedArray.getInt(StyleableIds.badgeViewAlpha, dcaBadgeAlpha)
            // The attribute holds the enum ordinal: 0 is PRIMARY, 1 is ERROR and 2 is STROKED.
            val mType = typedArray.getInt(StyleableIds.badgeViewType, dcaType.ordinal)
            dcaType = BadgeType.values()[mType]
            dcaPrimaryTextColor = typedArray.getColor(StyleableIds.badgeViewPrimaryTextColor, dcaPrimaryTextColor)
            dcaErrorTextColor = typedArray.getColor(StyleableIds.badgeViewErrorTextColor, dcaErrorTextColor)
            dcaIconStart = typedArray.getDrawable(StyleableIds.badgeViewIconStart)
            dcaIconEnd = typedArray.getDrawable(StyleableIds.badgeViewIconEnd)
            // The end icon setter has just removed the start icon, so this puts both back when
            // both were given.
            if (dcaIconStart != null && dcaIconEnd != null) dcaIconEndWithIconStart = dcaIconEnd
            dcaBadgeRadius = typedArray.getFloat(StyleableIds.badgeViewRadius, dcaBadgeRadius)
            dcaIsDefaultPaddingActive = typedArray.getBoolean(StyleableIds.badgeViewDefaultPaddingActive, dcaIsDefaultPaddingActive)
            dcaBackgroundColor = typedArray.getColor(StyleableIds.badgeViewBackgroundColor, dcaBackgroundColor)
            dcaIsBold = typedArray.getBoolean(StyleableIds.badgeViewBold, dcaIsBold)
        } catch (ex: Exception) {
        } finally {
            // Recycling in finally returns the typed array even if reading stops early.
            typedArray.recycle()
        }
    }

    init {
        readAttributes(attrs, defStyleAttr)
        setGravity(Gravity.CENTER)
        // The alpha and radius read above have no restyling setters, so the type is applied again
        // here to pick them up.
        applyType(dcaType)
        compoundDrawablePadding = DRAWABLE_PADDING
        // With no icons this gives 8 + 4 + 0 = 12 px on each side and 8 px top and bottom. A 48 px
        // wide end icon adds 12 to the left side.
        setBadgePadding()
        // With the flag set, the sides become 20 + 4 = 24 px and the top and bottom 20 px.
        if (dcaIsDefaultPaddingActive) setBadgePadding(20, 20)
    }

    // The end icon widens the left padding and the start icon the right padding.
    fun setBadgePadding(horizontalPadding: Int = DRAWABLE_PADDING, verticalPadding: Int = DRAWABLE_PADDING) {
        setPadding(
            horizontalPadding + DRAWABLE_PADDING / 2 + (dcaIconEnd?.bounds?.width() ?: 0) / 4,
            verticalPadding,
            horizontalPadding + DRAWABLE_PADDING / 2 + (dcaIconStart?.bounds?.width() ?: 0) / 4,
            verticalPadding
        )
    }

    companion object {
        /**
         * This value serves as the gap between icon and text, and also as the base padding, in raw
         * pixels.
         */
        private const val DRAWABLE_PADDING = 8
    }

    // The order must match the ordinals stored in the type attribute.
    enum class BadgeType {
        PRIMARY, ERROR, STROKED
    }
}
