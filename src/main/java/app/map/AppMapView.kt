/*
 * Shows a map whose camera moves to the delivery location whenever that location's coordinates
 * change. A marker always sits at the camera's current target, and any markers the caller supplies
 * are drawn after it. The camera state survives recreation through its saver unless the caller
 * passes their own state.
 */
package app.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import app.checkout5.DeliveryLocation
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.MarkerState

@Composable
fun AppMapView(
    modifier: Modifier = Modifier,
    deliveryLocation: DeliveryLocation? = null,
    cameraPositionState: CameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()
    },
    onMapClick: ((LatLng) -> Unit)? = null,
    content: (@Composable @GoogleMapComposable () -> Unit)? = null,
) {
    // With no delivery location, the centre falls back to 0,0. The first run of the effect below
    // then points the camera and the target marker there.
    val centerPoint = deliveryLocation?.latLng ?: LatLng(0.0, 0.0)
    // The effect is keyed on the coordinates alone, so a change to the zoom level alone does not
    // move the camera. It also runs once on first composition.
    LaunchedEffect(key1 = deliveryLocation?.latLng) {
        // For example, a location with no zoom level is shown at zoom 12.
        val newPosition = CameraPosition.fromLatLngZoom(centerPoint, deliveryLocation?.zoomLevel ?: 12f)
        cameraPositionState.position = newPosition
    }
    GoogleMap(
        modifier = modifier,
        onMapClick = onMapClick,
        cameraPositionState = cameraPositionState,
    ) {
        // Marks the current camera target
        AppMarker(state = MarkerState(cameraPositionState.position.target))
        if (content != null) {
            content()
        }
    }
}
