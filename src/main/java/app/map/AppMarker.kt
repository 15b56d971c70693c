/*
 * Wraps the map library's marker with app defaults. A marker is not draggable, uses the default
 * marker drawable and colour resources for its icon, and has no title or snippet unless they are
 * given.
 */
package app.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.res.ColorIds2
import app.res.DrawableIds
import app.ui.ext.NumberUtils
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberMarkerState

@Composable
fun AppMarker(
    state: MarkerState = rememberMarkerState(),
    icon: BitmapDescriptor = NumberUtils.toBitmapDescriptor(DrawableIds.defaultMarker, LocalContext.current, ColorIds2.defaultMarker),
    snippet: String? = null,
    title: String? = null,
    draggable: Boolean = false
) {
    Marker(
        state = state,
        draggable = draggable,
        icon = icon,
        snippet = snippet,
        title = title,
    )
}
