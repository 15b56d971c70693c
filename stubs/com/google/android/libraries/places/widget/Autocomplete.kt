// Stand-in for com.google.android.libraries.places:places (not served by Maven Central): the
// place-search screen is a service that is not rebuilt. The intent asks for a search with the
// wanted fields and country; the result intent carries the chosen place as extras.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    const val EXTRA_NAME = "place_name"
    const val EXTRA_ADDRESS = "place_address"
    const val EXTRA_LATITUDE = "place_latitude"
    const val EXTRA_LONGITUDE = "place_longitude"

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place {
        val latLng = if (intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)) {
            LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0.0), intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0))
        } else {
            null
        }
        return Place(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS), latLng)
    }

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var country: String? = null

        fun setCountry(country: String?): IntentBuilder = apply { this.country = country }

        fun build(context: Context): Intent = Intent(Intent.ACTION_SEARCH)
            .setPackage(context.packageName)
            .putExtra("mode", mode.name)
            .putExtra("fields", fields.map { it.name }.toTypedArray())
            .putExtra("country", country)
    }
}
