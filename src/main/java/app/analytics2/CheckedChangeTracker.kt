package app.analytics2

import android.widget.CompoundButton

/**
 * Checked-change listener of the uipack switches: reports the change under [screenName] to the tap
 * hook, then passes it on to [listener].
 */
class CheckedChangeTracker(
    private val screenName: String,
    private val listener: CompoundButton.OnCheckedChangeListener?
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        TapTrackers.tapTracker?.invoke(screenName, button.context.applicationContext)
        listener?.onCheckedChanged(button, isChecked)
    }
}
