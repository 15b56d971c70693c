/*
 * Custom row view showing a delivery time, an address and a closed label inside a card, styled
 * from XML attributes and filled from an Entity. Colors live in private fields mirrored by public
 * properties whose setters also push the value into the inflated views, so reads never query the
 * views. The constructor reads style attributes first, then wires three click targets to one
 * shared callback.
 */
package com.ralralor.dca.framework.view.row

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.DcaDeliveryTypeRowBinding
import app.dca.model.BaseEntity
import app.R.color as DcaColors
import app.R.attr as DcaDefaults
import app.R.styleable as DcaStyleable
import app.ui.ext.getPrimaryColor as getThemePrimaryColor
import app.ui.ext2.isVisible
import app.ui.ext2.setVisible

class DcaDeliveryTypeRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DcaDefaults.deliveryTypeRowStyle
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this layout at construction; it must be declared before init, which
     * uses it.
     */
    val binding = DcaDeliveryTypeRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These initial values are the fallbacks applyAttributes passes to getColor; property
     * initializers run before the init block below, so moving init above them would read zero
     * defaults instead.
     */
    private var backgroundColor = 0
    private var deliveryTimeTextColor = Color.BLACK
    private var addressTextColor = ContextCompat.getColor(context, DcaColors.textPrimary)
    private var iconTint = context.getThemePrimaryColor()

    /**
     * Shared by all three click targets; when null, clicks do nothing.
     */
    var onActionClickListener: (() -> Unit)? = null

    var dcaDeliveryTime: CharSequence?
        set(value) {
            binding.deliveryTime.text = value
        }
        get() = binding.deliveryTime.text

    var dcaAddress: CharSequence?
        set(address) {
            binding.address.text = address
        }
        get() = binding.address.text

    var dcaTextClosedVisibility: Boolean
        get() = binding.textClosed.isVisible
        set(isVisible) {
            binding.textClosed.setVisible(isVisible)
        }

    var dcaBackgroundColor: Int
        get() = backgroundColor
        set(color) {
            backgroundColor = color
            binding.card.setCardBackgroundColor(color)
        }

    var dcaDeliveryTimeTextColor: Int
        get() = deliveryTimeTextColor
        set(color) {
            deliveryTimeTextColor = color
            binding.deliveryTime.setTextColor(color)
        }

    var dcaAddressTextColor: Int
        get() = addressTextColor
        set(color) {
            addressTextColor = color
            binding.address.setTextColor(color)
        }

    var dcaIconTint: Int
        get() = iconTint
        set(color) {
            iconTint = color
            binding.icon.setColorFilter(color)
        }

    init {
        applyAttributes(attrs, defStyleAttr)

        binding.run {
            // Card, delivery time and icon each have their own listener, so a tap on the inner
            // views fires the callback once, not twice.
            card.setOnClickListener(::onCardClicked)
            deliveryTime.setOnClickListener(::onDeliveryTimeClicked)
            icon.setOnClickListener(::onIconClicked)
        }
    }

    private fun onCardClicked(view: View) {
        onActionClickListener?.invoke()
    }

    private fun onDeliveryTimeClicked(view: View) {
        onActionClickListener?.invoke()
    }

    private fun onIconClicked(view: View) {
        onActionClickListener?.invoke()
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val arr = context.theme.obtainStyledAttributes(
            attrs, DcaStyleable.DcaDeliveryTypeRow, defStyleAttr, 0
        )
        // Each setter runs even when the attribute is missing, so the fallback value is still
        // applied to the view, e.g. the theme primary color reaches the icon's color filter.
        try {
            dcaBackgroundColor = arr.getColor(
                DcaStyleable.DcaDeliveryTypeRow_backgroundColor,
                dcaBackgroundColor
            )
            dcaDeliveryTimeTextColor = arr.getColor(
                DcaStyleable.DcaDeliveryTypeRow_deliveryTimeTextColor,
                dcaDeliveryTimeTextColor
            )
            dcaAddressTextColor = arr.getColor(
                DcaStyleable.DcaDeliveryTypeRow_addressTextColor,
                dcaAddressTextColor
            )
            dcaIconTint = arr.getColor(DcaStyleable.DcaDeliveryTypeRow_iconTint, dcaIconTint)
            dcaTextClosedVisibility = arr.getBoolean(
                DcaStyleable.DcaDeliveryTypeRow_textClosedVisibility,
                dcaTextClosedVisibility
            )
        } catch (e: Exception) {
            // An exception stops the remaining reads, so later properties keep their initial
            // values but the view is still constructed.
            Log.e("DcaDeliveryTypeRow", "Failed to read style attributes", e)
        } finally {
            // Recycled in finally so the TypedArray is returned on success and failure alike.
            arr.recycle()
        }
    }

    /**
     * A null entity leaves the current texts untouched; null fields inside a non-null entity are
     * still assigned and clear the text.
     */
    fun setup(info: Entity?) {
        if (info != null) {
            dcaDeliveryTime = info.deliveryTime
            dcaAddress = info.address
        }
    }

    /**
     * Input model for setup; both fields may be null.
     */
    data class Entity(val deliveryTime: String?, val address: String?) : BaseEntity()
}
