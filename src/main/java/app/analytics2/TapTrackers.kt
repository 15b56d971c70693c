package app.analytics2

import android.content.Context

/** The hook that tap events of the Compose widgets go to: (view name, application context). */
object TapTrackers {
    var tapTracker: ((String, Context) -> Unit)? = null
}

fun getClickEventTracker(): ((String, Context) -> Unit)? = TapTrackers.tapTracker
