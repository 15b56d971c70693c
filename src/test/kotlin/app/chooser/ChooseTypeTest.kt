/*
 * Robolectric tests for DcaChooseType. The chooser helper puts a fresh view into a set-up
 * activity, loads two items and runs the main looper so the list has bound rows. The tests then
 * click rows through the RecyclerView and check the selected item and what the click listener
 * received.
 */
package app.chooser

import android.os.Looper
import androidx.activity.ComponentActivity
import com.ralralor.dca.uipack.components.chooseType.DcaChooseType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseTypeTest {
    private fun chooser(entity: DcaChooseType.ChooseTypeEntity?): DcaChooseType {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = DcaChooseType(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        view.setup(listOf(DcaChooseType.ItemEntity("delivery"), DcaChooseType.ItemEntity("pickup")), entity)
        // Running the main looper's pending work lets the RecyclerView lay out and bind its rows;
        // before that findViewHolderForAdapterPosition can return null, and the !! in click would
        // throw.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    private fun DcaChooseType.click(position: Int) =
        binding.list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun aTappedTypeIsSelectedAndReported() {
        val view = chooser(null)
        val clicked = mutableListOf<String?>()
        view.onItemClickListener = { clicked += it }
        view.click(1)
        assertEquals("pickup", view.dcaSelectedItem?.id)
        assertEquals(listOf<String?>("pickup"), clicked)
    }

    @Test
    fun unfocusableTypesReportWithoutSelectingAndUnclickableOnesDoNothing() {
        // With isFocusable false, a click on row 0 reports "delivery" but leaves dcaSelectedItem
        // null. After dcaIsClickable is set to false, the click on row 1 adds nothing, so the list
        // ends with only "delivery".
        val view = chooser(DcaChooseType.ChooseTypeEntity(layout = null, isFocusable = false))
        val clicked = mutableListOf<String?>()
        view.onItemClickListener = { clicked += it }
        view.click(0)
        assertNull(view.dcaSelectedItem)
        view.dcaIsClickable = false
        view.click(1)
        assertEquals(listOf<String?>("delivery"), clicked)
    }
}
