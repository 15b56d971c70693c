// Stand-in for the map that Play services renders for play-services-maps' SupportMapFragment (the
// real 19.0.0 library, which the layouts name): this host has no Play services, so the real fragment's
// getMapAsync never answers. The maps platform's start call (Places.initialize) installs, for each
// activity, a fragment factory that makes each SupportMapFragment this subclass instead: its map is an
// empty box whose camera goes where it is told, then tells the map's move and idle listeners, and
// says where it stands; CameraUpdateFactory gets the camera-update maker that Play services would
// hand it. Nothing is drawn.
package com.google.android.gms.maps

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import java.lang.reflect.Proxy

object MapStandIn : FragmentFactory(), Application.ActivityLifecycleCallbacks {
    @JvmStatic
    fun install(application: Application) = application.registerActivityLifecycleCallbacks(this)

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.fragmentFactory = this
    }

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
        if (className == SupportMapFragment::class.java.name) MapBox() else super.instantiate(classLoader, className)

    // A camera update moves a camera position to the next one
    private val updates = proxy<ICameraUpdateFactoryDelegate> { name, args ->
        when (name) {
            "newLatLngZoom" -> ObjectWrapper.wrap { at: CameraPosition -> CameraPosition(args[0] as LatLng, args[1] as Float, at.tilt, at.bearing) }
            else -> null
        }
    }

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    class MapBox : SupportMapFragment() {
        private val main = Handler(Looper.getMainLooper())
        private var camera = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
        private var moveListener: zzt? = null
        private var idleListener: zzp? = null

        private val map by lazy {
            CameraUpdateFactory.zza(updates)
            GoogleMap(proxy<IGoogleMapDelegate> { name, args ->
                when (name) {
                    "getCameraPosition" -> camera
                    "getUiSettings" -> proxy<IUiSettingsDelegate> { _, _ -> null }
                    "setOnCameraMoveListener" -> Unit.also { moveListener = args[0] as zzt? }
                    "setOnCameraIdleListener" -> Unit.also { idleListener = args[0] as zzp? }
                    "animateCamera", "moveCamera" -> Unit.also {
                        @Suppress("UNCHECKED_CAST")
                        camera = (ObjectWrapper.unwrap(args[0] as com.google.android.gms.dynamic.IObjectWrapper) as (CameraPosition) -> CameraPosition)(camera)
                        // As the rendered map does, it reports the move and then its stop on a later frame
                        main.post { moveListener?.zzb(); idleListener?.zzb() }
                    }
                    else -> null
                }
            })
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)

        override fun getMapAsync(callback: OnMapReadyCallback) {
            main.post { callback.onMapReady(map) }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
