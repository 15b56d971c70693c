/*
 * Tab navigation in a single container. Each tab index owns a FragmentStack from the factory.
 * Selecting a tab hides the current top fragment and shows the target tab's top, creating the
 * tab's root on its first visit. Push, back and clear act only on the current tab's stack, each in
 * one transaction committed at once. Fragments are tagged by tab and position so restoreState can
 * find them again, using the stack sizes that saveState wrote.
 */
package tabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * The home tabs: each tab's root comes from its provider when the tab is first selected, and
 * each tab keeps its own stack in the container.
 */
class BottomNavigationController(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val rootFragmentProviders: List<() -> Fragment>,
    private val listener: NavigationController.Listener,
    stackFactory: FragmentStackFactory,
) : NavigationController {

    /**
     * One stack per root provider, so valid tab indices are exactly the providers' indices.
     */
    private val stacks = rootFragmentProviders.map { stackFactory.create() }

    /**
     * -1 means no tab is selected yet, and stack() must not be called then.
     */
    var currentTab: Int = -1
        private set

    private fun stack() = stacks[currentTab]

    /**
     * For example, the third fragment in tab 2 is tagged "tab-2-2".
     */
    private fun tag(tab: Int, position: Int) = "tab-$tab-$position"

    /**
     * commitNow runs synchronously, so the fragment manager matches the stacks before the next
     * call.
     */
    private fun transaction(block: FragmentTransaction.() -> Unit) {
        fragmentManager.beginTransaction().apply(block).commitNow()
    }

    override fun selectTab(index: Int) {
        // An index without a tab, or the tab already shown, changes nothing.
        if (index !in stacks.indices || index == currentTab) return
        transaction {
            if (currentTab >= 0) stack().top()?.let { stack().hide(this, it) }
            val target = stacks[index]
            val top = target.top()
            if (top == null) {
                // First visit: the provider builds the root, which goes in at position 0.
                val root = rootFragmentProviders[index]()
                target.fragments.add(root)
                add(containerId, root, tag(index, 0))
            } else {
                target.show(this, top)
            }
        }
        // Set after the commit, so the listener is told about a tab that is already on screen.
        currentTab = index
        listener.onTabChanged(index)
    }

    override fun pushFragment(fragment: Fragment) {
        if (currentTab < 0) return
        val stack = stack()
        transaction {
            stack.top()?.let { stack.hide(this, it) }
            // The size before adding is the new fragment's position. For example, with only the
            // root present, the pushed fragment is tagged position 1.
            add(containerId, fragment, tag(currentTab, stack.fragments.size))
        }
        stack.fragments.add(fragment)
    }

    /**
     * The root itself can never be popped.
     */
    override fun canGoBack(): Boolean = currentTab >= 0 && stack().fragments.size > 1

    override fun goBack() {
        if (!canGoBack()) return
        val stack = stack()
        transaction {
            remove(stack.fragments.removeAt(stack.fragments.lastIndex))
            stack.top()?.let { stack.show(this, it) }
        }
    }

    override fun clearStack() {
        if (!canGoBack()) return
        val stack = stack()
        transaction {
            // Pops down to the root, then shows the root in the same transaction.
            while (stack.fragments.size > 1) remove(stack.fragments.removeAt(stack.fragments.lastIndex))
            stack.top()?.let { stack.show(this, it) }
        }
    }

    override fun saveState(outState: Bundle) {
        outState.putInt(KEY_CURRENT_TAB, currentTab)
        stacks.forEachIndexed { tab, stack -> outState.putInt(KEY_STACK_SIZE + tab, stack.fragments.size) }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            selectTab(0)
            return
        }
        // The fragment manager has brought the fragments back; each stack finds its own by tag.
        stacks.forEachIndexed { tab, stack ->
            stack.fragments.clear()
            // A missing key reads as 0, and a fragment not found by its tag is skipped.
            repeat(savedInstanceState.getInt(KEY_STACK_SIZE + tab)) { position ->
                fragmentManager.findFragmentByTag(tag(tab, position))?.let { stack.fragments.add(it) }
            }
        }
        // With no saved tab this stays -1 and the listener is not told.
        currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, -1)
        if (currentTab >= 0) listener.onTabChanged(currentTab)
    }

    companion object {
        private const val KEY_CURRENT_TAB = "navigation_current_tab"
        private const val KEY_STACK_SIZE = "navigation_stack_size_"
    }
}
