// Stand-in for com.google.maps.android:maps-compose 4.3.3 (see GoogleMap.kt): map settings.
package com.google.maps.android.compose

/**
 * Unlike maps-compose, no map here applies these limits.
 */
class MapProperties(
    val maxZoomPreference: Float = 21.0f,
    val minZoomPreference: Float = 3.0f,
)

class MapUiSettings(
    val scrollGesturesEnabled: Boolean = true,
    val scrollGesturesEnabledDuringRotateOrZoom: Boolean = true,
    val zoomControlsEnabled: Boolean = true,
)
