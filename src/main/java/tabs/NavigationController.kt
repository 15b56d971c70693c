package tabs

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Tabs that each keep their own stack of fragments, the tab's root at the bottom.
 */
interface NavigationController {

    interface Listener {
        fun onTabChanged(id: Int)
    }

    fun selectTab(index: Int)

    fun pushFragment(fragment: Fragment)

    /** Leaves only the current tab's root. */
    fun clearStack()

    fun canGoBack(): Boolean

    fun goBack()

    /** Back inside the current tab; at its root nothing happens. */
    fun navigateBack() {
        if (canGoBack()) goBack()
    }

    fun saveState(outState: Bundle)

    /** A null state (a first start) selects the first tab. */
    fun restoreState(savedInstanceState: Bundle?)
}
