// Stand-in for the renderer that Play services hands the maps SDK's BitmapDescriptorFactory before a
// map's content runs (MapsInitializer): this host has no Play services, so the map stand-in (GoogleMap.kt)
// hands it this one, which keeps each marker icon as it is given; nothing draws it.
package com.google.maps.android.compose

import android.graphics.Bitmap
import android.os.IBinder
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.model.PinConfig

internal object MarkerIcons : zzi {
    override fun asBinder(): IBinder? = null
    override fun zzd() = ObjectWrapper.wrap(Unit)
    override fun zze(hue: Float) = ObjectWrapper.wrap(hue)
    override fun zzf(asset: String) = ObjectWrapper.wrap(asset)
    override fun zzg(image: Bitmap) = ObjectWrapper.wrap(image)
    override fun zzh(file: String) = ObjectWrapper.wrap(file)
    override fun zzi(path: String) = ObjectWrapper.wrap(path)
    override fun zzj(pin: PinConfig) = ObjectWrapper.wrap(pin)
    override fun zzk(resource: Int) = ObjectWrapper.wrap(resource)
}
