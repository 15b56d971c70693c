// Stand-in for com.google.maps.android:maps-compose 4.3.3 (its POM imports a compose-bom that the
// registry does not serve): map rendering is a service, so the map is an empty box that still runs
// its content, and markers show only their titles, one under another.
package com.google.maps.android.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = CameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: ((LatLng) -> Unit)? = null,
    content: (@Composable @GoogleMapComposable () -> Unit)? = null,
) {
    // As the real map does, the maps SDK gets its renderer before the markers ask it for their icons.
    remember { BitmapDescriptorFactory.zza(MarkerIcons) }
    // Like the SDK's map view, it takes the whole width that it is given.
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) { content?.invoke() }
}

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER)
annotation class GoogleMapComposable
