/*
 * Checks the list widgets built on RecyclerView adapters. These are DcaSingleSelectSubmit with its
 * save button, DcaSingleSelectAdapter's selection and diffing, MultiSelectAdapter's selected set,
 * and ChoiceGroupAdapter's collapsing. The row and option helpers build items with readable names.
 * settle drives the main looper until a condition holds, because list diffs finish asynchronously.
 * Tests that submit lists and read them back call settle, while tests that read only selection
 * state read it right after submitList.
 */
package ui.selectionlist

import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.order.items.Choice
import app.order.items.ChoiceGroupAdapter
import com.ralralor.dca.uipack.components.list.vertical.multiselect.DcaMultiSelectSubmit
import com.ralralor.dca.uipack.components.list.vertical.multiselect.MultiSelectAdapter
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectAdapter
import com.ralralor.dca.uipack.components.list.vertical.singleselect.DcaSingleSelectSubmit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListAdaptersTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** The differ diffs off the main thread and applies on it: wait for both. */
    private fun settle(done: () -> Boolean) {
        // Up to 400 rounds of idling and 5 ms sleeps, about two seconds, before the final
        // assertion fails the test.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
        assertTrue("list never settled", done())
    }

    private fun row(id: String, selected: Boolean = false) =
        DcaSingleSelectSubmit.ItemEntity(id = id, name = "Row $id", selected = selected)

    private fun option(id: String, selected: Boolean) =
        DcaMultiSelectSubmit.ItemEntity(id, selected, "Option $id", 0, 0, null)

    @Test
    fun aClickedRowIsWhatTheSaveButtonSubmits() {
        val view = DcaSingleSelectSubmit(activity)
        activity.setContentView(view)
        // Item a starts selected. Clicking row b must move the selection there, and saving must
        // hand over b itself.
        val items = listOf(row("a", selected = true), row("b"), row("c"))
        view.setup(items, DcaSingleSelectSubmit.SingleSelectSubmitItemList())
        var saved: DcaSingleSelectSubmit.ItemEntity? = null
        view.onSingleSelectSaveButtonClickListener = { saved = it }
        // Idling lets the RecyclerView lay out its rows, so that a view holder exists at position
        // 1.
        shadowOf(Looper.getMainLooper()).idle()

        view.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        view.binding.button.performClick()

        assertSame(items[1], saved)
        assertTrue(items[1].isSelected)
        assertFalse(items[0].isSelected)
        // Selection leaves quantity untouched at 0.
        assertEquals(0, items[0].quantity)
    }

    @Test
    fun singleSelectionFollowsTheLastMarkedItemAndIgnoresPositionsOutsideTheList() {
        val adapter = DcaSingleSelectAdapter()
        assertNull(adapter.selectedItem)
        val items = listOf(row("a", true), row("b"), row("c", true))
        adapter.submitList(items)
        // Both a and c are marked selected, and the adapter takes the last one, c at position 2.
        assertEquals(2, adapter.selectedPosition)

        // A position past the end clears the selection: c is unmarked and no item is selected.
        adapter.selectedPosition = 7
        assertFalse(items[2].isSelected)
        assertNull(adapter.selectedItem)
        adapter.selectedPosition = 1
        assertTrue(items[1].isSelected)
        assertSame(items[1], adapter.selectedItem)
    }

    @Test
    fun multiSelectionIsSeededOnceAndToggledByClicks() {
        val adapter = MultiSelectAdapter()
        val a = option("a", true)
        val b = option("b", false)
        adapter.submitList(listOf(a, b))
        // The second submitList does not reseed the selection. c's mark is ignored, and only a
        // from the first list stays selected.
        adapter.submitList(listOf(option("c", true)))
        assertEquals(listOf(a), adapter.selectedItems)
        // addSelectedItems takes only the marked items, a and d, and does not add a twice.
        adapter.addSelectedItems(listOf(a, b, option("d", true)))
        assertEquals(listOf("a", "d"), adapter.selectedItems.map { it.id })

        // The holder is created and bound by hand at position 0, so its clicks toggle a without a
        // RecyclerView.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        // One click deselects a and drops it from selectedItems, and a second click restores both.
        holder.itemView.performClick()
        assertFalse(a.selected)
        assertFalse(adapter.selectedItems.contains(a))
        holder.itemView.performClick()
        assertTrue(a.selected)
        assertTrue(adapter.selectedItems.contains(a))
    }

    @Test
    fun diffingMatchesRowsByTheAdaptersOwnRules() {
        val adapter = DcaSingleSelectAdapter()
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { events += "insert $start" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "remove $start" }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { events += "change $start" }
        })
        adapter.submitList(listOf(row("a")))
        // Same id under a new name: the same row with new content, so it is rebound and "b" is inserted.
        val renamed = listOf(DcaSingleSelectSubmit.ItemEntity(id = "a", name = "Renamed"), row("b"))
        adapter.submitList(renamed)
        settle { adapter.items == renamed }
        // The first submit inserts at 0. The second inserts b at 1 and reports the rename as a
        // change at 0.
        assertEquals(listOf("insert 0", "insert 1", "change 0"), events)
    }

    @Test
    fun diffListEditsReachTheShownList() {
        val adapter = DcaSingleSelectAdapter()
        val a = row("a")
        val b = row("b")
        // The list holds a twice, and removeItem takes out every copy, leaving only b.
        adapter.submitList(listOf(a, b, a))
        adapter.removeItem(a)
        settle { adapter.items == listOf(b) }
        // After submitList(null) the list is empty, and setItem at 0 puts a back as its only row.
        // getItem past the end then gives null.
        adapter.submitList(null)
        adapter.setItem(a, 0)
        settle { adapter.items == listOf(a) }
        assertNull(adapter.getItem(1))
    }

    @Test
    fun aCollapsibleListShowsItsFirstItemOrAll() {
        val adapter = ChoiceGroupAdapter()
        val choices = listOf(Choice(1, "Size", null), Choice(2, "Sauce", null), Choice(3, "Side", null))
        adapter.submitList(choices)
        // showSingle narrows the shown items to the first choice, and showAll brings back all
        // three. isShowingAll reports which of the two is in effect.
        adapter.showSingle()
        settle { adapter.itemCount == 1 }
        assertFalse(adapter.isShowingAll())
        adapter.showAll()
        settle { adapter.items == choices }
        assertTrue(adapter.isShowingAll())
    }
}
