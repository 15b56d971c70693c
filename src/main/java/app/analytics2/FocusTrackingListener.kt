package app.analytics2

import android.view.View
import com.ralralor.dca.uipack.components.input.DcaDefaultInput
import java.lang.ref.WeakReference

/**
 * Focus listener of the uipack inputs: a gained focus is reported to the tap hook under the
 * input's analytics name, then every focus change is passed on to [listener]. The input is held
 * weakly so the listener does not keep it alive.
 */
class FocusTrackingListener(
    private val input: WeakReference<DcaDefaultInput>,
    private val listener: (View, Boolean) -> Unit
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            input.get()?.getDcaAnalyticsName()?.let { name ->
                TapTrackers.tapTracker?.invoke(name, view.context.applicationContext)
            }
        }
        listener(view, hasFocus)
    }
}
