// Stand-in for com.google.maps.android:maps-compose 4.3.3 (see GoogleMap.kt): markers and their state;
// a marker shows its title.
package com.google.maps.android.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

@Composable
fun rememberMarkerState(position: LatLng = LatLng(0.0, 0.0)): MarkerState = remember { MarkerState(position) }

@Composable
fun Marker(
    state: MarkerState = rememberMarkerState(),
    draggable: Boolean = false,
    icon: BitmapDescriptor? = null,
    snippet: String? = null,
    title: String? = null,
) {
    // Maps-compose draws a pin at the marker's position; here only the title shows, and icon,
    // snippet and draggable are ignored.
    title?.let { Text(it) }
}
