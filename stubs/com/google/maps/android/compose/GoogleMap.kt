// Stand-in for com.google.maps.android:maps-compose 4.3.3 (its POM imports a compose-bom that the
// registry does not serve): map rendering is a service, so the map is an empty box that still runs
// its content, and markers draw nothing.
package com.google.maps.android.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy

/**
 * A real map readies the maps SDK before it runs its content, whose markers take their icons from
 * BitmapDescriptorFactory; that factory lives in Play services, which this host lacks, so here each
 * descriptor just holds what it was made from (markers draw nothing).
 */
private val markerIcons: Unit by lazy {
    BitmapDescriptorFactory.zza(Proxy.newProxyInstance(zzi::class.java.classLoader, arrayOf(zzi::class.java)) { _, _, args ->
        ObjectWrapper.wrap(args?.firstOrNull() ?: Unit)
    } as zzi)
}

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = CameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: ((LatLng) -> Unit)? = null,
    content: (@Composable @GoogleMapComposable () -> Unit)? = null,
) {
    markerIcons
    Box(modifier = modifier) { content?.invoke() }
}

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER)
annotation class GoogleMapComposable
