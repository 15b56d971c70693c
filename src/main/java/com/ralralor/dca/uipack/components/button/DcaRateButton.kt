/*
 * Turns DcaButton into a rating choice that shows an integer as its label, swaps between a default
 * and a selected icon, and reports its value when clicked. Every public setter stores into a
 * private backing field. Every setter except the value setter then calls refreshState, which
 * copies the stored colours and type onto the DcaButton properties and re-places the chosen icon
 * through applyEndIcon. Construction reads the XML attributes through those same setters and
 * refreshes once more. Only then does it install the click handler, so the view is fully styled
 * before any click can reach onRateButtonClickListener.
 */
package com.ralralor.dca.uipack.components.button

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import app.R

open class DcaRateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaRateButtonStyle
) : DcaButton(context, attrs, defStyleAttr) {

    private var defaultIcon: Drawable? = null
    private var selectedIcon: Drawable? = null
    private var isSelected: Boolean = false
    private var buttonType: ButtonType = ButtonType.STROKED
    private var textColorStroked: Int = Color.GRAY
    private var textColorDisabled: Int = Color.GRAY
    private var strokeColor: Int = Color.GRAY
    /**
     * Starts at -1. readAttributes uses it as the fallback, so when no dcaRateButtonValue
     * attribute is given the setter still runs and the label becomes "-1".
     */
    private var value: Int = -1
    /**
     * Holds the end padding measured the first time an icon is applied. isPaddingEndCached makes
     * sure this base is taken only once.
     */
    private var paddingEndCache: Int = 0
    private var isPaddingEndCached: Boolean = false

    var dcaRateButtonType: ButtonType
        get() = buttonType
        set(value) {
            buttonType = value
            refreshState()
        }

    var dcaRateButtonValue: Int
        get() = value
        set(value) {
            // The label always follows the value, so 5 sets the text to "5". Unlike the other
            // setters, this one does not call refreshState.
            this.value = value
            text = value.toString()
        }

    var dcaDefaultIcon: Drawable?
        get() = defaultIcon
        set(value) {
            defaultIcon = value
            refreshState()
        }

    var dcaSelectedIcon: Drawable?
        get() = selectedIcon
        set(value) {
            selectedIcon = value
            refreshState()
        }

    var dcaRateButtonIsSelected: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
            // Selection decides the type: true gives PRIMARY and false gives STROKED. The type
            // setter already refreshes, so refreshState runs twice for each call here.
            dcaRateButtonType = if (isSelected) ButtonType.PRIMARY else ButtonType.STROKED
            refreshState()
        }

    var dcaRateButtonTextColorStroked: Int
        get() = textColorStroked
        set(value) {
            textColorStroked = value
            refreshState()
        }

    var dcaRateButtonTextColorDisabled: Int
        get() = textColorDisabled
        set(value) {
            textColorDisabled = value
            refreshState()
        }

    var dcaRateButtonStrokeColor: Int
        get() = strokeColor
        set(value) {
            strokeColor = value
            refreshState()
        }

    /**
     * Each assignment goes through a public setter, so refreshState runs after almost every
     * attribute. Any attribute missing from XML falls back to the field's current value.
     */
    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val a =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DcaRateButton,
                defStyleAttr,
                0
            )

        try {
            val buttonTypeInt =
                a.getInt(R.styleable.DcaRateButton_dcaType, 0)
            // An int of 0 maps to STROKED, and any other value, such as 1 or 2, maps to PRIMARY.
            dcaRateButtonType = if (buttonTypeInt == 0) {
                ButtonType.STROKED
            } else {
                ButtonType.PRIMARY
            }
            dcaDefaultIcon =
                a.getDrawable(R.styleable.DcaRateButton_defaultIcon)
            dcaSelectedIcon =
                a.getDrawable(R.styleable.DcaRateButton_selectedIcon)
            dcaRateButtonTextColorStroked =
                a.getColor(R.styleable.DcaRateButton_dcaRateButtonTextColorStroked, textColorStroked)
            dcaRateButtonStrokeColor =
                a.getColor(
                    R.styleable.DcaRateButton_dcaRateButtonStrokeColor,
                    strokeColor
                )
            dcaRateButtonTextColorDisabled =
                a.getColor(
                    R.styleable.DcaRateButton_dcaRateButtonTextColorDisabled,
                    textColorDisabled
                )
            dcaRateButtonValue =
                a.getInt(R.styleable.DcaRateButton_dcaRateButtonValue, value)
            // This is read last, and its setter resets dcaRateButtonType to the type that matches
            // the selection.
            dcaRateButtonIsSelected =
                a.getBoolean(
                    R.styleable.DcaRateButton_dcaRateButtonIsSelected,
                    isSelected
                )
        } catch (e: Exception) {
            // Ignore unreadable attributes and keep the current values
        } finally {
            // This runs even after a failed read, so the TypedArray is always recycled before
            // construction continues.
            a.recycle()
        }
    }

    /**
     * Does nothing for a null drawable, so the previously applied icon and padding stay in place.
     */
    private fun applyEndIcon(drawable: Drawable?, @ColorInt color: Int?) {
        if (drawable != null) {
            // Capture the end padding only once, so later refreshes add
            // buttonIconPadding to that base instead of stacking; with 16 and 8 the end padding
            // stays 24.
            if (!isPaddingEndCached) {
                paddingEndCache = paddingEnd
                isPaddingEndCached = true
            }

            // A null colour or opaque white (0xFFFFFFFF) leaves the drawable's own colours
            // untouched. Any other colour tints it.
            if (color != null && color != 0xFFFFFFFF.toInt()) {
                DrawableCompat.setTint(drawable, color)
            }

            // Replaces all four compound drawables, so only the right-hand slot holds the icon and
            // any drawable DcaButton put in another slot is cleared.
            super.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            super.setPaddingRelative(
                paddingStart,
                paddingTop,
                paddingEndCache + getButtonIconPadding(),
                paddingBottom
            )
        }
    }

    /**
     * Order matters here. The DcaButton properties are set first, and the icon and tint are then
     * read back through the superclass getters, so applyEndIcon places whatever DcaButton ends up
     * holding.
     */
    private fun refreshState() {
        dcaTextColorStroked = dcaRateButtonTextColorStroked
        dcaTextColorDisabled = dcaRateButtonTextColorDisabled
        dcaStrokeColor = dcaRateButtonStrokeColor
        dcaType = dcaRateButtonType
        dcaStartIcon = if (dcaRateButtonIsSelected) dcaSelectedIcon else dcaDefaultIcon
        applyEndIcon(super.dcaStartIcon, super.dcaIconTint)
    }

    var onRateButtonClickListener: ((Int) -> Unit)? = null

    init {
        readAttributes(attrs, defStyleAttr)

        refreshState()

        setOnClickListener {
            // The value is read at click time, so a value changed after construction is the one
            // reported. With no listener set, a click does nothing.
            onRateButtonClickListener?.invoke(dcaRateButtonValue)
        }
    }
}
