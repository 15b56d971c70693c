/*
 * Checks the tag list widget as a whole and through its adapter's view holder. bind adds one
 * TextView child per tag, the two click callbacks both report a tapped child, and bind(null)
 * empties the list. The holder is built on a plain FrameLayout with an empty styled-attributes
 * array and sets the tile's title text.
 */
package com.ralralor.dca.uipack.components.list.horizontal.tag

import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.res.TextIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DcaTagListTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun tagsShowAsBadgesAndAClickReportsTheTag() {
        val list = DcaTagList(activity)
        val item = DcaTagList.TagItem(id = "vegan", text = "Vegan")
        list.bind(listOf(DcaTagList.Tag("kcal", "Calories", description = "350 kcal"), item))
        // A Tag with a description shows that description, not its title: "350 kcal" rather than
        // "Calories". A TagItem shows its text.
        assertEquals(listOf("350 kcal", "Vegan"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        var reported: Pair<Int, DcaTagList.Tag?>? = null
        var reportedItem: DcaTagList.BaseTag? = null
        list.setOnItemClickListener { position, tag -> reported = position to tag }
        list.onTagItemClickListener = { _, tag -> reportedItem = tag }
        list.getChildAt(1).performClick()
        // The position listener receives a Tag equal to Tag("vegan", "Vegan"), built from the
        // item, while onTagItemClickListener receives the very item that was bound, which
        // assertSame checks.
        assertEquals(1 to DcaTagList.Tag("vegan", "Vegan"), reported)
        assertSame(item, reportedItem)

        // Binding null removes every child.
        list.bind(null)
        assertEquals(0, list.childCount)
    }

    @Test
    fun tileTitlesOfCustomizableAndMadeToOrderTagsAreLabelled() {
        val adapter = DcaTagAdapter(activity.obtainStyledAttributes(intArrayOf()), activity)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        val text = holder.itemView.findViewById<TextView>(app.res.ResourceIds.tileTextA)
        // A title equal to the CUSTOMIZABLE kind's label is replaced by the customizable string
        // from resources.
        holder.bind(DcaTagList.Tag("c", DcaTagList.TitleKind.CUSTOMIZABLE.label()))
        assertEquals(activity.getString(TextIds.customizableTitle), text.text.toString())
        // The title "mto" is kept, with the resource's mto suffix added after it.
        holder.bind(DcaTagList.Tag("m", "mto"))
        assertEquals("mto" + activity.getString(TextIds.mtoSuffix), text.text.toString())
    }
}
