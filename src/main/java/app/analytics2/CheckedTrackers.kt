package app.analytics2

import android.content.Context

/** The hook that switch changes of the Compose widgets go to: (view name, application context, checked). */
object CheckedTrackers {
    @JvmField var checkedTracker: ((String, Context, Boolean) -> Unit)? = null

    fun getCheckedTracker(): ((String, Context, Boolean) -> Unit)? = checkedTracker
}
