/*
 * Shows a lite-mode Google map centred on a delivery location. No map exists until
 * `dcaFragmentManager` is assigned. That assignment builds a `SupportMapFragment` into
 * `R.id.map_container` and centres it on whatever `dcaLocation` already holds. So the location can
 * be set before or after the manager. Each later change to `dcaLocation` re-centres the existing
 * fragment.
 */
package com.ralralor.dca.uipack.components.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import component.ViewComponent
import databinding.LiteMapBinding
import app.checkout5.DeliveryLocation
import com.google.android.gms.maps.CameraUpdateFactory
import app.R

/**
 * A lightweight map that shows the selected location.
 */
open class DcaLiteMapView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dcaLiteMapViewStyle
) : FrameLayout(context, attributeSet, defStyleAttr), ViewComponent<DcaLocationPicker.Entity> {

    override val binding: LiteMapBinding =
        LiteMapBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The same options object is reused, so each `setupMap` call applies the same settings again.
     */
    private val mapOptions: GoogleMapOptions = GoogleMapOptions()
    private var mapFragment: SupportMapFragment? = null

    var dcaLocation: DeliveryLocation? = null
        set(value) {
            field = value
            centerMap(value?.latLng)
        }

    var dcaFragmentManager: FragmentManager? = null
        set(value) {
            field = value
            setupMap()
        }
    var dcaBranchList: List<DcaMapView.Branch>? = null

    private fun centerMap(latLng: LatLng?) {
        if (latLng != null) {
            // `getMapAsync` delivers the map once it is ready, so a call made before then still
            // moves the camera, at zoom 15. A null `latLng`, or no fragment yet, leaves the camera
            // unchanged.
            mapFragment?.getMapAsync { map ->
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            }
        }
    }

    private fun setupMap() {
        // Lite mode draws a static map image, and the minimum zoom preference keeps zoom at 12 or
        // closer.
        mapOptions
            .mapType(1)
            .liteMode(true)
            .minZoomPreference(12f)

        // Every assignment of the fragment manager creates a new fragment and replaces the one in
        // `R.id.map_container`. With a null manager the fragment is created but not added.
        mapFragment = SupportMapFragment.newInstance(mapOptions)
        mapFragment?.let { map ->
            dcaFragmentManager?.beginTransaction()?.replace(R.id.map_container, map)?.commit()
            // This re-centres on a location that was set before the fragment existed, when
            // `centerMap` had nothing to move.
            centerMap(dcaLocation?.latLng)
        }
    }
}
