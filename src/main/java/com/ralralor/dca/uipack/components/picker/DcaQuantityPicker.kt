/*
 * Implements a quantity stepper view. When collapsed it shows only an add icon, and when expanded
 * it shows increase and decrease icons around a caption with the count. Every change to quantity
 * goes through its setter, which ignores negatives, refreshes the caption, recomputes which
 * buttons are enabled and grayed, and picks the visible state. Clicks call increase or decrease,
 * which change quantity and then pass the new value to onQuantityChangeListener. increase does not
 * check maxPermitted and decrease does not check minRequired, so those bounds hold only through
 * the buttons' enabled states.
 */
package com.ralralor.dca.uipack.components.picker

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.ImageTripleBinding
import app.ui.ext.getPrimaryColor as getTintColor
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.res.AttrIds
import app.res.StyleableIds

open class DcaQuantityPicker @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null,
    defStyleAttr : Int = AttrIds.dcaQuantityPickerStyle
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before the init block so that the property setters, which touch these views, work
     * when readStyledAttributes runs.
     */
    val binding = ImageTripleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A value of 0 means no upper limit, so increase stays enabled at any quantity. With null,
     * both (0 > quantity) and (null == 0) are false, so the quantity setter disables increase. The
     * initializer does not run this setter.
     */
    var maxPermitted : Int? = 0
        set(value) {
            field = value
            // Assigning null stores it but leaves the button states as they were.
            value?.let {
                // Decrease is passed as true whatever minRequired and quantity are. Example: a
                // limit of 5 at quantity 5 gives 5 > 5 false and 5 == 0 false, so increase is
                // disabled and grayed.
                updateButtonStates(it > quantity || it == 0, true)
            }
        }
    var minRequired : Int? = null
        set(value) {
            field = value
            value?.let {
                // minRequired does not enter this check; the quantity setter and
                // setDecreaseButtonEnabled read it.
                updateButtonStates((maxPermitted ?: 0) > quantity || maxPermitted == 0, true)
            }
        }
    var quantity : Int = 0
        set(value) {
            // Negative values are dropped silently, and the field, caption, buttons and visibility
            // all stay unchanged.
            if (value >= 0) {
                field = value
                // Example: with maxPermitted 3, minRequired 1 and value 1, increase is enabled (3
                // > 1) and decrease is disabled (1 < 1 is false).
                updateButtonStates((maxPermitted ?: 0) > value || maxPermitted == 0, (minRequired ?: 0) < value)

                binding.caption.text = value.toString()

                // A value of zero requests the collapsed layout, which applies only while
                // quantityShouldCollapse is true. The quantityState field is not updated here.
                if (value > 0)
                    updateVisibility(QuantityState.EXPANDED)
                else
                    updateVisibility(QuantityState.COLLAPSED)
            }
        }

    var quantityShouldCollapse : Boolean = true
        set(value) {
            field = value
            // Turning collapse off expands the view at once. Turning it back on does not collapse
            // the view until the next collapsed update.
            if (!value)
                updateVisibility(QuantityState.EXPANDED)
        }

    var quantityState : QuantityState = QuantityState.COLLAPSED
        set(value) {
            field = value
            updateVisibility(value)
        }

    var quantityAddIcon : Drawable? = null
        set(value) {
            field = value
            binding.image1.setImageDrawable(value)
        }

    var quantityIncreaseIcon : Drawable? = null
        set(value) {
            field = value
            binding.image2.setImageDrawable(value)
        }

    var quantityDecreaseIcon : Drawable? = null
        set(value) {
            field = value
            binding.image3.setImageDrawable(value)
        }

    /**
     * The initial theme color does not reach the icons until this setter runs, which
     * readStyledAttributes does.
     */
    var quantityIconTint : Int = context.getTintColor()
        set(value) {
            field = value
            binding.image1.imageTintList = ColorStateList.valueOf(value)
            binding.image2.imageTintList = ColorStateList.valueOf(value)
            binding.image3.imageTintList = ColorStateList.valueOf(value)
        }

    var quantityTextColor : Int
        get() = binding.caption.currentTextColor
        set(value) {
            binding.caption.setTextColor(value)
        }

    /**
     * Both the getter and the setter work in pixels, which matches the pixel value that
     * getDimension returns in readStyledAttributes.
     */
    var quantityTextSize : Float
        get() = binding.caption.textSize
        set(value) {
            binding.caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    var onQuantityChangeListener: ((Int) -> Unit)? = null

    init {
        readStyledAttributes(attrs, defStyleAttr)

        binding.image1.setOnClickListener(::onAddClick)
        binding.image2.setOnClickListener(::onIncreaseClick)
        binding.image3.setOnClickListener(::onDecreaseClick)
    }

    private fun updateVisibility(state : QuantityState) {
        if (state == QuantityState.EXPANDED) {
            binding.image1.setGone()
            binding.image2.setVisible()
            binding.image3.setVisible()
            binding.caption.setVisible()
        } else {
            // With collapsing off, a COLLAPSED request leaves the expanded layout in place, so a
            // count of zero stays visible.
            if (quantityShouldCollapse) {
                binding.image1.setVisible()
                binding.image2.setGone()
                binding.image3.setGone()
                binding.caption.setGone()
            }
        }
    }

    private fun onAddClick(view : View) = increase()

    private fun onIncreaseClick(view : View) = increase()

    private fun onDecreaseClick(view : View) = decrease()

    private fun readStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.DcaQuantityPicker2, defStyleAttr, 0)
        try {
            // Each fallback is the current property value, so a missing attribute keeps its
            // default. Quantity is read before quantityShouldCollapse, so a styled zero collapses
            // first and is then expanded again if the attribute turns collapsing off.
            quantity = typedArray.getInt(StyleableIds.DcaQuantityPicker2_quantity, quantity)
            quantityShouldCollapse = typedArray.getBoolean(StyleableIds.DcaQuantityPicker2_quantityShouldCollapse, quantityShouldCollapse)
            // An absent attribute yields null here, which clears that icon.
            quantityAddIcon = typedArray.getDrawable(StyleableIds.DcaQuantityPicker2_quantityAddIcon)
            quantityIncreaseIcon = typedArray.getDrawable(StyleableIds.DcaQuantityPicker2_quantityIncreaseIcon)
            quantityDecreaseIcon = typedArray.getDrawable(StyleableIds.DcaQuantityPicker2_quantityDecreaseIcon)
            quantityIconTint = typedArray.getColor(StyleableIds.DcaQuantityPicker2_quantityIconTint, quantityIconTint)
            quantityTextSize = typedArray.getDimension(StyleableIds.DcaQuantityPicker2_quantityTextSize, quantityTextSize)
            quantityTextColor = typedArray.getColor(StyleableIds.DcaQuantityPicker2_quantityTextColor, quantityTextColor)
        } catch (e : Exception) {
            // Invalid attribute values are ignored.
        } finally {
            // The finally block recycles the array even when a read throws. Attributes after the
            // failing one keep their defaults.
            typedArray.recycle()
        }
    }

    open fun decrease() {
        // The count stops at zero, not at minRequired. The listener fires only when the value
        // actually changes.
        if (quantity > 0) {
            --quantity
            onQuantityChangeListener?.invoke(quantity)
        }
    }

    open fun increase() {
        // The setter runs before the listener, so the views already show the new value when the
        // listener is called.
        ++quantity
        onQuantityChangeListener?.invoke(quantity)
    }

    /**
     * Only the increase icon (image2) and the decrease icon (image3) are touched, and the add icon
     * image1 is left alone. A disabled icon gets a gray color filter and an enabled one has its
     * filter cleared.
     */
    fun updateButtonStates(increaseEnabled: Boolean, decreaseEnabled: Boolean) {
        binding.image2.isEnabled = increaseEnabled
        binding.image3.isEnabled = decreaseEnabled

        if (!increaseEnabled) {
            binding.image2.setColorFilter(Color.GRAY)
        } else {
            binding.image2.clearColorFilter()
        }

        if (!decreaseEnabled) {
            binding.image3.setColorFilter(Color.GRAY)
        } else {
            binding.image3.clearColorFilter()
        }
    }

    fun setDecreaseButtonEnabled(enabled: Boolean) {
        // The caller's flag is combined with the minimum. With minRequired 2 and quantity 2, the
        // button is disabled and grayed even when enabled is true.
        binding.image3.isEnabled = enabled && (minRequired ?: 0) < quantity
        if (enabled && (minRequired ?: 0) < quantity)
            binding.image3.clearColorFilter()
        else
            binding.image3.setColorFilter(Color.GRAY)
    }

    fun setIncreaseButtonEnabled(enabled: Boolean) {
        // A limit of 0 enables both buttons only when enabled is true.
        val shouldEnable = enabled && ((maxPermitted ?: 0) > quantity || maxPermitted == 0)

        binding.image2.isEnabled = shouldEnable
        binding.image1.isEnabled = shouldEnable
        if (shouldEnable) {
            binding.image2.clearColorFilter()
            binding.image1.clearColorFilter()
        } else {
            // With no limit (0), a disabled add or increase icon keeps no gray filter, so it looks
            // enabled while ignoring clicks.
            if (maxPermitted != 0) {
                binding.image2.setColorFilter(Color.GRAY)
                binding.image1.setColorFilter(Color.GRAY)
            } else {
                binding.image2.clearColorFilter()
                binding.image1.clearColorFilter()
            }
        }
    }

    /**
     * COLLAPSED shows only the add icon and EXPANDED shows the steppers and caption, applied
     * through updateVisibility.
     */
    enum class QuantityState {
        COLLAPSED,
        EXPANDED
    }
}
