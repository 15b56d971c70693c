package app.analytics2

import com.google.android.material.tabs.TabLayout

/**
 * Passes every tab event on to [listener]; a selection is also reported to the tap hook under the
 * tab's text.
 */
class TabSelectionForwarder(
    private val listener: TabLayout.OnTabSelectedListener
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.view?.let { view ->
            TapTrackers.tapTracker?.invoke(tab.text?.toString().orEmpty(), view.context.applicationContext)
        }
        listener.onTabSelected(tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        listener.onTabUnselected(tab)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        listener.onTabReselected(tab)
    }
}
