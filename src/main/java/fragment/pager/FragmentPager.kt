/*
 * Describes a tab pager for bottom navigation in which only setupNavigationController must be
 * implemented, while the other members supply defaults. Pages are given as fixed fragments and
 * wrapped into providers, and each stack the factory creates is built from the same navigator
 * transaction.
 */
package fragment.pager

import androidx.fragment.app.Fragment
import app.navigation3.NavigatorTransaction
import app.resources2.MenuIds
import indicator.IndicatorConfig
import tabs.BottomNavigationController
import tabs.FragmentStack
import tabs.FragmentStackFactory

interface FragmentPager {

    fun setupNavigationController(fragments: Array<Fragment>, config: NavigatorTransaction): BottomNavigationController

    /** The tabs' roots: the page providers under the name the home reads. */
    fun createRootFragmentProviders(vararg fragments: Fragment): List<() -> Fragment> = createPageProviders(*fragments)

    /** The frame container of the navigation drawer layout. */
    fun getContainerId(): Int = MenuIds.frameContainer

    fun createFragmentStackFactory(config: NavigatorTransaction) = FragmentStackFactory { FragmentStack(config) }

    fun createPageProviders(vararg fragments: Fragment): List<() -> Fragment> {
        // Each provider returns the very fragment it captured rather than creating a new one on
        // every call.
        return fragments.map { fragment -> { fragment } }
    }

    fun createIndicatorConfig(configuration: NavigatorTransaction): IndicatorConfig {
        return IndicatorConfig(0, true, configuration)
    }
}
