/*
 * Shows a Google map in a rounded, elevated card as a small preview centred on one coordinate. A
 * null coordinate falls back to (0.0, 0.0), and zoomFor picks zoom 0 when isZero holds for the
 * centre and 15 otherwise. The camera is moved from an effect keyed on that centre. Callers may
 * pass their own camera state, a click handler and map content such as markers.
 */
package app.map

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.Dimens
import app.ui.ext.isZeroCoordinate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings

@Composable
fun appLiteMap(
    modifier: Modifier = Modifier,
    mapModifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState =
        rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() },
    onMapClick: ((LatLng) -> Unit)? = null,
    latLng: LatLng? = null,
    content: (@Composable () -> Unit)? = null,
) {
    val center = latLng ?: LatLng(0.0, 0.0)

    // The effect restarts only when the centre changes, so recomposing with an equal LatLng leaves
    // a camera the user has pinched alone.
    LaunchedEffect(center) {
        cameraPositionState.position =
            CameraPosition.fromLatLngZoom(center, zoomFor(center))
    }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(25.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.PaddingDp.size4)
    ) {
        // Only scrolling and zoom buttons are disabled here, so the map cannot be panned. Zoom
        // stays clamped to 0–21, and the null onMapClick default is passed through unchanged.
        GoogleMap(
            modifier = mapModifier,
            cameraPositionState = cameraPositionState,
            onMapClick = onMapClick,
            properties = MapProperties(maxZoomPreference = 21f, minZoomPreference = 0f),
            uiSettings = MapUiSettings(
                scrollGesturesEnabled = false,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                zoomControlsEnabled = false
            ),
            content = content
        )
    }
}

// Fully zoomed out when no real location is set.
fun zoomFor(latLng: LatLng): Float =
    if (isZero(latLng)) 0f else 15f

/**
 * Both parts must pass isZeroCoordinate, so a point on the equator alone, such as (0.0, 30.0), is
 * not treated as zero.
 */
fun isZero(latLng: LatLng): Boolean =
    latLng.latitude.isZeroCoordinate() && latLng.longitude.isZeroCoordinate()
