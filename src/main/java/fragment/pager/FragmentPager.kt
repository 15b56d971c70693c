package fragment.pager

import androidx.fragment.app.Fragment
import app.navigation3.NavigatorTransaction
import indicator.IndicatorConfig

interface FragmentPager {

    /**
     * Each provider returns the instance it captured, so every call gives the same fragment and
     * never a new one.
     */
    fun createPageProviders(vararg fragments: Fragment): List<() -> Fragment> {
        return fragments.map { fragment -> { fragment } }
    }

    fun createIndicatorConfig(configuration: NavigatorTransaction): IndicatorConfig {
        return IndicatorConfig(0, true, configuration)
    }
}
