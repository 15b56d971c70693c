// Stand-in for com.google.android.libraries.places:places (not served by Maven Central): the SDK
// set-up call, the app's one start call into the maps platform. Nothing is fetched here; it puts in
// place the map that Play services, absent from this host, would render (MapStandIn).
package com.google.android.libraries.places.api

import android.app.Application
import android.content.Context
import com.google.android.gms.maps.MapStandIn

object Places {
    @JvmStatic
    fun initialize(context: Context, apiKey: String) = MapStandIn.install(context.applicationContext as Application)
}
