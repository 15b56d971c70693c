/*
 * Lets the user confirm a delivery location on an embedded map, with a heading, an address line,
 * an icon, an action button and a locate button. The current selection lives in the map view:
 * `dcaLocation` reads from it and writes to it. Setting `dcaLocation` shows or hides the address
 * controls depending on whether the location differs from the reference point `dcaLatLng`. The
 * map's change listener, installed in `init`, keeps the address text current and re-enables the
 * controls when the address moves away from the reference point. The action button reports the
 * map's location through `onLocationSelectListener`, and the locate button only calls
 * `onLocateButtonClickListener`.
 */
package com.ralralor.dca.uipack.components.map

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.location.Location
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.annotation.Px
import com.google.android.gms.maps.model.LatLng
import app.dca.model.BaseEntity
import component.ViewComponent
import app.ui.binding.MapButtonBinding
import app.checkout5.DeliveryLocation
import app.ui.ext.ContextUtils
import app.ui.ext.setShownOrInvisible
import location.LocationProviders
import app.R
import app.res.StyleableIds
import java.lang.ref.WeakReference

/**
 * A selector widget which allow user to select lat lng location.
 */
open class DcaLocationPicker @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaLocationPickerStyle
) : FrameLayout(context, attributeSet, defStyleAttr), ViewComponent<DcaLocationPicker.Entity> {

    /**
     * `latLng` is the reference point the selection is compared with, `location` is the initial
     * selection and `buttonText` is the action button label.
     */
    @Keep
    data class Entity(
        var latLng: LatLng? = null,
        var location: DeliveryLocation? = null,
        var buttonText: String? = null
    ) : BaseEntity()


    companion object {
        const val DEFAULT_SIZE = 8
    }


    /**
     * Receives the map view's location at the moment of the click, which may be null.
     */
    var onLocationSelectListener: ((location: DeliveryLocation?) -> Unit)? = null
    var onLocateButtonClickListener: (() -> Unit)? = null
    override val binding = MapButtonBinding.inflate(LayoutInflater.from(context), this, true)

    private fun onButtonClicked(view: View) {
        // The location is read from the map, so it reflects any movement the map reported since
        // `dcaLocation` was last assigned.
        onLocationSelectListener?.invoke(binding.map.dcaLocation)
    }

    private fun onLocateButtonClicked(view: View) {
        onLocateButtonClickListener?.invoke()
    }

    /**
     * The initialiser stores the default tint without calling the setter. The image is tinted only
     * when `applyAttributes` assigns this property.
     */
    @ColorInt
    var dcaIconTint: Int = ContextUtils.defaultIconTint(context)
        set(value) {
            field = value
            binding.image.imageTintList = ColorStateList.valueOf(value)
        }

    /**
     * Button text
     */
    var dcaButtonText: CharSequence?
        get() = binding.actionButton.text
        set(value) {
            binding.actionButton.text = value
        }

    /**
     * Heading text for the widget
     */
    var dcaLabel: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
        }

    /**
     * Text color of the current location's address
     */
    var dcaAddressTextColor: Int
        @ColorInt get() = binding.addressText.currentTextColor
        set(@ColorInt value) {
            binding.addressText.setTextColor(value)
        }

    /**
     * Text size of the current location's address
     */
    var dcaAddressTextSize: Float
        @Px get() = binding.addressText.textSize
        set(@Px value) {
            // The getter returns pixels and the setter takes pixels, so reading the size and
            // writing it back does not rescale it.
            binding.addressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Heading text color for the widget
     */
    var dcaLabelTextColor: Int
        @ColorInt get() = binding.titleText.currentTextColor
        set(@ColorInt value) {
            binding.titleText.setTextColor(value)
        }

    /**
     * Heading text size for the widget
     */
    var dcaLabelTextSize: Float
        @Px get() = binding.titleText.textSize
        set(@Px value) {
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    /**
     * Icon drawable set to the widget
     */
    var dcaIcon: Drawable? = null
        set(value) {
            field = value
            binding.image.setImageDrawable(value)
        }

    var dcaBranchList: List<DcaMapView.Branch>? = null
        set(value) {
            field = value
            binding.map.dcaBranchList = value
        }

    /**
     * This is the reference point for `syncLocation` and the change listener. `setup` assigns it
     * before `dcaLocation` so the comparison uses the new value.
     */
    var dcaLatLng: LatLng? = null

    /**
     * Current location selection for the widget
     */
    var dcaLocation: DeliveryLocation?
        get() = binding.map.dcaLocation
        set(value) {
            // A location at the reference point, or one without coordinates, disables the button
            // and hides the address, icon and heading. For example, with `dcaLatLng` (1.0, 2.0), a
            // location at (1.0, 2.0) hides them and one at (1.0, 2.5) shows them.
            setDcaLocationEnabled(!syncLocation(value))
            binding.addressText.text = value?.addressLine
            binding.map.dcaLocation = value
        }


    override fun setup(entity: Entity?) {
        // A null entity leaves the current state unchanged.
        if(entity==null) return
        dcaLatLng = entity.latLng
        dcaLocation = entity.location
        dcaButtonText = entity.buttonText
    }


    /**
     * Move the map location to the given location
     */
    fun moveMapTo(latLng: LatLng?) {
        binding.map.focusLocation(latLng)
    }

    fun requestCurrentLocation() {
        // The last known location arrives asynchronously and may be null when none is cached; in
        // that case the map stays where it is.
        LocationProviders.fusedClient(context).lastLocation.addOnSuccessListener { location: Location? ->
            if (location != null) {
                moveMapTo(LatLng(location.latitude, location.longitude))
            }
        }
    }

    fun setDcaLocationEnabled(enabled: Boolean) {
        binding.actionButton.isEnabled = enabled
        // One flag drives the button's enabled state and the visibility of the address, icon and
        // heading together.
        binding.addressText.setShownOrInvisible(enabled)
        binding.image.setShownOrInvisible(enabled)
        binding.titleText.setShownOrInvisible(enabled)
    }

    fun setMyLocationEnabled(enabled: Boolean) {
        binding.map.withMap {
            it.setMyLocationEnabled(enabled)
            // The built-in my-location button is kept off; the widget's own locate button raises
            // `onLocateButtonClickListener` instead.
            it.uiSettings.setMyLocationButtonEnabled(false)
        }
    }

    // A location is synced while it stands at the reference point (dcaLatLng) or has no coordinates.
    fun syncLocation(location: DeliveryLocation?): Boolean {
        if(location?.latLng != null) {
            // A location is built from `dcaLatLng` on each call, and only its coordinates are
            // compared with the given location.
            val updateLocation = DeliveryLocation.factory.create(WeakReference(context), dcaLatLng)
            return location.latLng == updateLocation.latLng
        }
        return true
    }

    private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.theme.obtainStyledAttributes(attrs, StyleableIds.locationPickerStyleable, defStyleAttr, 0)
        try {
            // A missing string attribute yields null and leaves the heading or button text empty.
            dcaLabel = array.getString(StyleableIds.labelStyleable)
            dcaButtonText = array.getString(StyleableIds.buttonTextStyleable)
            dcaIcon = array.getDrawable(StyleableIds.iconStyleable)
            dcaIconTint = array.getColor(StyleableIds.iconTintStyleable, dcaIconTint)
            // `getDimension` returns pixels and falls back to the current size, so a missing
            // attribute leaves the size unchanged.
            dcaLabelTextSize = array.getDimension(StyleableIds.labelTextSizeStyleable, dcaLabelTextSize)
            dcaAddressTextSize = array.getDimension(StyleableIds.addressTextSizeStyleable, dcaAddressTextSize)
            dcaLabelTextColor = array.getColor(StyleableIds.labelTextColorStyleable, dcaLabelTextColor)
            dcaAddressTextColor = array.getColor(StyleableIds.addressTextColorStyleable, dcaAddressTextColor)
        } catch (exc: Exception) {

        } finally {
            array.recycle()
        }
    }

    init {
        applyAttributes(attributeSet, defStyleAttr)
        // The listener only ever enables the controls, and only when the new address differs from
        // that of the reference point. The address text follows every change, including a null
        // location, which clears it.
        binding.map.onLocationChangeListener = { location ->
            val previousFocusedLocation = DeliveryLocation.factory.create(WeakReference(context), dcaLatLng)
            if (previousFocusedLocation.addressLine != location?.addressLine) {
                setDcaLocationEnabled(true)
            }
            binding.addressText.text = location?.addressLine
        }

        binding.actionButton.setOnClickListener(::onButtonClicked)
        binding.fab.setOnClickListener(::onLocateButtonClicked)
    }
}
