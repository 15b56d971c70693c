/*
 * Hosts a map fragment found from the context, with a pin image drawn over it, and ties the map
 * camera to a mutable delivery location. When a location is assigned, the camera moves to it.
 * While the camera moves, the location's coordinates follow the camera target. When the camera
 * stops, the target is reverse-geocoded on a worker thread. The result is posted back to the UI
 * thread, written into the location's address fields, and reported to the change listener. All
 * access to the map goes through withMap, so nothing happens if no map fragment is found.
 */
package com.ralralor.dca.uipack.components.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import app.R
import app.ui.binding.FrameImageBinding
import app.ui.ext.getPrimaryColor as defaultTintColor
import app.ui.ext.findSupportMapFragment as findMapFragment
import app.ui.ext.orZero
import app.ui.ext.usable
import java.util.Locale
import kotlin.concurrent.thread
import app.checkout5.DeliveryLocation
import app.dca.model.BaseEntity

class DcaMapView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.dcaMapViewStyle
) : FrameLayout(context, attrs, defStyleAttr), InterfaceViewBinding<FrameImageBinding> {

    override val binding: FrameImageBinding = FrameImageBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This can be null. In that case withMap ignores every block, and neither camera focusing nor
     * the camera listeners take effect.
     */
    private val mapFragment = context.findMapFragment()
    private val geocoder = Geocoder(context, Locale.getDefault())

    /* Relations */

    var dcaLocation: DeliveryLocation? = null
        set(value) {
            field = value
            // The zoom falls back to 12 when the location or its zoom level is null. A null
            // location gives a null position, and focusLocation ignores it.
            focusLocation(value?.latLng, value?.zoomLevel ?: 12f)
        }

    /* Properties */

    var dcaPinIcon: Drawable? = null
        set(value) {
            field = value
            binding.image.setImageDrawable(value)
            // The tint is applied again because the newly set drawable does not yet carry the
            // current tint color.
            binding.image.setTintColor(dcaPinIconTint)
        }

    var dcaPinIconTint: Int = context.defaultTintColor()
        set(value) {
            field = value
            binding.image.setTintColor(value)
        }

    /* Listeners */

    var onLocationChangeListener: ((DeliveryLocation?) -> Unit)? = null

    /* Configuration */

    var dcaBranchList: List<Branch>? = null

    data class Branch(
        val id: String?,
        val location: LatLng,
        val name: String?,
        val description: String?,
        @DrawableRes val icon: Int,
        @StyleRes val iconTheme: Int,
        @StyleRes val selectedIconTheme: Int
    ) : BaseEntity()

    init {
        loadAttributes(attrs, defStyleAttr)
        withMap {
            // Coordinates are updated in place on every camera move without notifying the
            // listener; notification happens only after the idle geocode.
            it.setOnCameraMoveListener { dcaLocation?.latLng = it.cameraPosition.target }
            it.setOnCameraIdleListener {
                // Reverse-geocodes the camera target off the main thread
                val target = dcaLocation?.latLng
                thread(start = true) {
                    // Posted so the address and listener run on the UI thread, not the geocoding
                    // thread; a result for a pin that has moved since is dropped.
                    fun show(address: Address?) = post {
                        // If the pin is dragged again before the geocoder answers, the move
                        // listener has already changed the location's coordinates. The comparison
                        // then fails and the old address is discarded.
                        if (dcaLocation?.latLng == target) {
                            applyAddress(address)
                            onLocationChangeListener?.invoke(dcaLocation)
                        }
                    }
                    try {
                        val list = geocoder.getFromLocation(
                            target?.latitude.orZero(), target?.longitude.orZero(), 3
                        ) ?: emptyList()
                        // The first result marked usable is preferred, then any first result. An
                        // empty list gives null.
                        val address = list.firstOrNull { it.usable } ?: list.firstOrNull()
                        show(address)
                    } catch (e: Exception) {
                        // On failure the posted call still runs with null. That clears every
                        // address field and still notifies the listener.
                        show(null)
                    }
                }
            }
        }
    }

    /* Custom Methods */

    @SuppressLint("MissingPermission")
    fun focusLocation(latLng: LatLng?, zoomLevel: Float = 12f) = withMap {
        if (latLng != null) {
            // The location takes the new coordinates immediately, before the animation finishes.
            dcaLocation?.latLng = latLng
            it.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
        }
    }

    fun withMap(block: (GoogleMap) -> Unit) {
        // The block runs once the map is ready. Each call registers its own callback.
        mapFragment?.getMapAsync { block(it) }
    }

    private fun applyAddress(address: Address?) {
        // Nothing is written when there is no location. A null address sets every field to null.
        dcaLocation?.let {
            it.addressLine = address?.getAddressLine(0)
            // Commas become hyphens before splitting. For example, "Street, Town, Country" gives
            // ["Street", " Town", " Country"], and the city becomes " Town", with its leading
            // space kept. "Town, Country" has only two parts, so the city becomes "Town".
            val parts = address?.getAddressLine(0)?.replace(',', '-')?.split('-')
            it.area = address?.subLocality ?: address?.subAdminArea ?: address?.locality
            it.street = address?.thoroughfare
            it.building = address?.subThoroughfare ?: address?.featureName
            // Without an admin area, the second-to-last address part (or the only one) is taken as the city
            it.city = address?.adminArea ?: if (parts != null && parts.size > 2) parts[parts.size - 2] else parts?.first()
            it.country = address?.countryName
            // Both countryId and countryCode receive the same country code.
            it.countryId = address?.countryCode
            it.countryCode = address?.countryCode
            it.postcode = address?.postalCode
        }
    }

    /* Initializers Methods */

    private fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.DcaMapView, defStyleAttr, 0)
        try {
            dcaPinIcon = attributes.getDrawable(R.styleable.DcaMapView_dcaPinIcon)
            // An absent tint attribute keeps the theme's primary color, which is set by the field
            // initializer.
            dcaPinIconTint = attributes.getColor(R.styleable.DcaMapView_dcaPinIconTint, dcaPinIconTint)
        } catch (ex: Exception) {
        } finally {
            attributes.recycle()
        }
    }

}
