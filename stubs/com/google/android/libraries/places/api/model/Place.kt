// Stand-in for com.google.android.libraries.places:places (not served by Maven Central): a place
// that an autocomplete search returns, with the fields the map picker reads.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(val name: String?, val address: String?, val latLng: LatLng?) {
    enum class Field { NAME, ADDRESS, LAT_LNG }
}
