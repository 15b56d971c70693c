package app.analytics2

import android.view.View

/**
 * Click listener of the uipack views: reports the tap under [screenName] to the tap hook, then
 * passes the click on to [listener].
 */
class ButtonClickTracker(
    private val screenName: String,
    private val listener: View.OnClickListener?
) : View.OnClickListener {

    override fun onClick(view: View) {
        TapTrackers.tapTracker?.invoke(screenName, view.context.applicationContext)
        listener?.onClick(view)
    }
}
