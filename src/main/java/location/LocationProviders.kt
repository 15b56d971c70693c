package location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Where the views get the device's position from. */
object LocationProviders {

    class LastLocationClient(private val context: Context) {
        /** The most recent fix of any provider, or null when none is known or allowed. */
        val lastLocation: Task<Location?>
            get() {
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                val location = try {
                    manager?.getProviders(true)?.mapNotNull { manager.getLastKnownLocation(it) }
                        ?.maxByOrNull { it.time }
                } catch (e: SecurityException) {
                    null
                }
                return Tasks.forResult(location)
            }
    }

    fun fusedClient(context: Context): LastLocationClient = LastLocationClient(context)
}
