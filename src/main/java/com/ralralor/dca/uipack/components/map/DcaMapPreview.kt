/*
 * Shows a map card made of an inner map view, a refine button and a clickable overlay on top of
 * the map. The fragment manager and the delivery location are not stored here: they are read from
 * and written to the inner map view. Tapping either the button or the overlay sends the map's
 * current location to one shared listener. Styled attributes are read once during construction and
 * set the button's visibility and text.
 */
package com.ralralor.dca.uipack.components.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.R
import app.ui.binding.MapCardBinding
import app.ui.ext.setVisibleOrGone
import app.checkout5.DeliveryLocation

class DcaMapPreview @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dcaMapViewStyle
) : FrameLayout(context, attrs, defStyleAttr), InterfaceViewBinding<MapCardBinding> {

    /**
     * The binding is initialized before the init block runs, so the button and overlay already
     * exist when attributes are loaded and the click handlers are set.
     */
    override val binding: MapCardBinding = MapCardBinding.inflate(LayoutInflater.from(context), this, true)

    /* Relations */

    var dcaFragmentManager: FragmentManager?
        get() = binding.mapView.dcaFragmentManager
        set(value) {
            binding.mapView.dcaFragmentManager = value
        }

    /**
     * The listener always receives the value the inner map view holds at the moment of the click,
     * because this property holds no value of its own.
     */
    var dcaLocation: DeliveryLocation?
        get() = binding.mapView.dcaLocation
        set(value) {
            binding.mapView.dcaLocation = value
        }

    /* Visibility */

    var dcaHasRefineButton: Boolean = true
        set(value) {
            // The backing field keeps the last value so the getter reports it; the button itself
            // is shown or hidden through setVisibleOrGone.
            field = value
            binding.button.setVisibleOrGone(value)
        }

    /* Attributes */

    var dcaRefineButtonText: CharSequence?
        get() = binding.button.text
        set(value) {
            binding.button.text = value
        }

    /* Listeners */

    var onRefineButtonClickListener: ((DeliveryLocation?) -> Unit)? = null

    init {
        loadAttributes(attrs, defStyleAttr)
        binding.button.setOnClickListener { onRefineClick(it) }
        binding.mapOverlay.setOnClickListener { onMapClick(it) }
    }

    /* Events */

    private fun onRefineClick(view: View) {
        onRefineButtonClickListener?.invoke(dcaLocation)
    }

    /**
     * Tapping the map overlay does the same thing as tapping the refine button, so both reach the
     * one listener.
     */
    private fun onMapClick(view: View) {
        onRefineButtonClickListener?.invoke(dcaLocation)
    }

    /* Initializers Methods */

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.DcaMapPreview, defStyleAttr, 0)
        try {
            // When the attribute is absent, the current field value is used, which defaults to
            // true.
            dcaHasRefineButton = attributes.getBoolean(R.styleable.DcaMapPreview_dcaHasRefineButton, dcaHasRefineButton)
            // When the attribute is absent, getString yields null, and that null is assigned to
            // the button text.
            dcaRefineButtonText = attributes.getString(R.styleable.DcaMapPreview_dcaRefineButtonText)
        } catch (ex: Exception) {
        } finally {
            // Recycling happens in finally so the TypedArray is released even after a read fails;
            // a failed read leaves the earlier values in place.
            attributes.recycle()
        }
    }

}
