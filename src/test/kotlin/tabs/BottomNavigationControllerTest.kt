/*
 * Checks BottomNavigationController, which keeps one FragmentStack per tab in a single container
 * and reports tab changes to a listener. Each controller gets the activity's fragment manager, the
 * container id, one factory per tab returning that tab's root, and a stack factory using the
 * chosen transaction. Each test calls restoreState first, with null for a first start or with a
 * saved Bundle. The tests then select tabs, push and pop fragments, and save and restore state.
 */
package tabs

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.navigation3.NavigatorTransaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomNavigationControllerTest {
    /**
     * The content view is a FrameLayout whose id is CONTAINER, giving the controller's
     * transactions a view to put fragments in.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .apply { setContentView(FrameLayout(this).apply { id = CONTAINER }) }
    /**
     * The roots are created once and each factory returns the same instance, so the tests can
     * check those fragments directly.
     */
    private val roots = List(3) { Fragment() }
    private val changes = mutableListOf<Int>()
    private val listener = object : NavigationController.Listener {
        override fun onTabChanged(id: Int) {
            changes.add(id)
        }
    }

    private fun controller(transaction: NavigatorTransaction = NavigatorTransaction.showHide) =
        BottomNavigationController(activity.supportFragmentManager, CONTAINER, roots.map { f -> { f } }, listener) {
            FragmentStack(transaction)
        }

    /**
     * Shown means added, not hidden and not detached, which covers both transaction styles.
     */
    private fun Fragment.shown() = isAdded && !isHidden && !isDetached

    @Test
    fun aFirstStartShowsTheFirstTabAndEachTabStartsAtItsRoot() {
        val tabs = controller()
        tabs.restoreState(null)
        assertTrue(roots[0].shown())
        assertFalse(roots[1].isAdded)
        tabs.selectTab(2)
        assertTrue(roots[2].shown())
        assertTrue(roots[0].isHidden)
        // Selecting the current tab again and selecting an index beyond the three tabs add no
        // events. Only 0 from the first start and 2 are recorded.
        tabs.selectTab(2)
        tabs.selectTab(7)
        assertEquals(listOf(0, 2), changes)
        assertFalse(tabs.canGoBack())
    }

    @Test
    fun eachTabKeepsItsOwnStackAndBackPopsOnlyTheCurrentOne() {
        val tabs = controller()
        tabs.restoreState(null)
        val detail = Fragment()
        tabs.pushFragment(detail)
        assertTrue(tabs.canGoBack())
        assertTrue(roots[0].isHidden)
        tabs.selectTab(1)
        // Tab 1 has only its root, so it cannot go back, and navigateBack leaves that root shown.
        assertFalse(tabs.canGoBack())
        tabs.navigateBack()
        assertTrue(roots[1].shown())
        tabs.selectTab(0)
        // Returning to tab 0 shows its pushed detail again, which goBack then removes.
        assertTrue(detail.shown())
        tabs.goBack()
        assertFalse(detail.isAdded)
        assertTrue(roots[0].shown())
        assertFalse(tabs.canGoBack())
    }

    @Test
    fun clearStackLeavesTheRootAndAttachDetachDetachesWhatIsCovered() {
        val tabs = controller(NavigatorTransaction.attachDetach)
        tabs.restoreState(null)
        tabs.pushFragment(Fragment())
        tabs.pushFragment(Fragment())
        // With attachDetach the covered root is detached rather than hidden.
        assertTrue(roots[0].isDetached)
        tabs.clearStack()
        assertFalse(tabs.canGoBack())
        assertTrue(roots[0].shown())
        // After clearStack only the root is left in the fragment manager, so the pushed fragments
        // were removed, not just detached.
        assertEquals(1, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun savedStateBringsBackTheTabAndItsStack() {
        val tabs = controller()
        tabs.restoreState(null)
        tabs.selectTab(1)
        val detail = Fragment()
        tabs.pushFragment(detail)
        val state = Bundle().also { tabs.saveState(it) }
        // The log is cleared so that only the restored controller's event is counted.
        changes.clear()
        val restored = controller()
        restored.restoreState(state)
        assertEquals(1, restored.currentTab)
        assertEquals(listOf(1), changes)
        assertTrue(restored.canGoBack())
        restored.goBack()
        assertFalse(detail.isAdded)
        restored.selectTab(0)
        // Tab 0's root, found under the tag tab-0-0 after restoring, is the same instance the
        // factory returned.
        assertSame(roots[0], activity.supportFragmentManager.findFragmentByTag("tab-0-0"))
    }

    private companion object {
        const val CONTAINER = 4242
    }
}
