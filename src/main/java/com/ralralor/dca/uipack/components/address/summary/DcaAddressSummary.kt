/*
 * A compound address card that inflates ProductDetailBinding into itself and mirrors each public
 * property onto a child view through its setter. Construction applies theme attributes through
 * those setters, styles the badge, and wires three click listeners that read dcaId and dcaLocation
 * only when clicked, so they report the latest values. Callers fill the card with setup(entity)
 * and pass the map preview a fragment manager with setup(fragmentManager).
 */
package com.ralralor.dca.uipack.components.address.summary

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.checkout5.DeliveryLocation
import app.ui.binding.ProductDetailBinding
import app.ui.ext.ContextUtils
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.dca.model.BaseEntity
import app.R

open class DcaAddressSummary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.addressSummaryStyle
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before every property because Kotlin runs initializers and init blocks in
     * declaration order, and the setters called from init need the inflated children.
     */
    val binding = ProductDetailBinding.inflate(LayoutInflater.from(context), this, true)
    var onAddressClickListener: ((dcaId: String?) -> Unit)? = null
    var onAddressEditIconClickListener: ((dcaId: String?) -> Unit)? = null
    var onRefineButtonClickListener: ((dcaId: String?, dcaLocation: DeliveryLocation?) -> Unit)? = null
    var dcaId: String? = null
        set(value) {
            field = value
            // Each assignment, null included, re-evaluates whether the address row is shown.
            setupDefaultAddressVisibility(value)
        }
    var dcaLocation: DeliveryLocation? = null
        set(value) {
            field = value
            binding.mapPreview.dcaLocation = value
            binding.title.text = value?.addressLine
        }
    var dcaActionIcon: Drawable? = null
        set(value) {
            field = value
            binding.imageButton.setImageDrawable(field)
        }
    var dcaActionIconTint: Int = ContextUtils.getDefaultColor(context)
        set(value) {
            field = value
            binding.imageButton.imageTintList = ColorStateList.valueOf(field)
        }
    var dcaFragmentManager: FragmentManager?
        get() = binding.mapPreview.dcaFragmentManager
        set(value) {
            binding.mapPreview.dcaFragmentManager = value
        }
    var dcaHasRefineButton: Boolean
        get() = binding.mapPreview.dcaHasRefineButton
        set(value) {
            binding.mapPreview.dcaHasRefineButton = value
        }
    /**
     * 0 is also the fallback in applyStyledAttributes, so without the attribute the view gets a
     * fully transparent background.
     */
    var dcaBackgroundColor: Int = 0
        set(value) {
            field = value
            this.setBackgroundColor(field)
        }

    init {
        // Runs after all property initializers, so each getColor/getBoolean fallback is the
        // property's default and absent attributes still push that default through the setters.
        applyStyledAttributes(attrs, defStyleAttr)
        setupMapPreview()
        binding.layout.setOnClickListener { onAddressClickListener?.invoke(dcaId) }
        binding.imageButton.setOnClickListener { onAddressEditIconClickListener?.invoke(dcaId) }
        binding.mapPreview.onRefineButtonClickListener = {
            onRefineButtonClickListener?.invoke(dcaId, dcaLocation)
        }
    }

    private fun setupMapPreview() = binding.badge.apply {
        dcaBadgeAlpha = 80
        dcaPrimaryTextColor = ContextCompat.getColor(context, R.color.white)
        dcaBackgroundColor = ContextCompat.getColor(context, R.color.white)
    }

    private fun applyStyledAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.DcaAddressSummary, defStyleAttr, 0).apply {
            // An exception skips the remaining assignments but keeps earlier ones; recycle in
            // finally releases the TypedArray either way.
            try {
                dcaActionIcon = getDrawable(R.styleable.DcaAddressSummary_dcaActionIcon)
                dcaActionIconTint = getColor(R.styleable.DcaAddressSummary_dcaActionIconTint, dcaActionIconTint)
                dcaHasRefineButton = getBoolean(R.styleable.DcaAddressSummary_dcaHasRefineButton, dcaHasRefineButton)
                dcaBackgroundColor = getColor(R.styleable.DcaAddressSummary_dcaBackgroundColor, dcaBackgroundColor)
            } catch (_: Exception) {
            } finally {
                recycle()
            }
        }
    }

    private fun setupDefaultAddressVisibility(dcaId: String?) {
        // Null and empty ids both hide the row; since binding.layout is also the address click
        // target, a hidden row cannot fire onAddressClickListener.
        if (dcaId.isNullOrEmpty()) {
            binding.layout.setGone()
        } else {
            binding.layout.setVisible()
        }
    }

    open fun setup(entity: Entity?) {
        // A null entity leaves the card unchanged; otherwise id, location and subtitle are all
        // overwritten, so null fields clear their views.
        entity?.run {
            this@DcaAddressSummary.dcaId = id
            this@DcaAddressSummary.dcaLocation = location
            this@DcaAddressSummary.binding.subtitle.text = identifier
        }
    }

    open fun setup(fragmentManager: FragmentManager) {
        dcaFragmentManager = fragmentManager
    }

    data class Entity(
        var id: String? = null,
        var identifier: String? = null,
        var location: DeliveryLocation? = null
    ) : BaseEntity()
}
