/*
 * Tests for the home-screen product delegates. Each delegate runs inside a ListDelegationAdapter
 * in a Robolectric activity and is bound to a single section. The tests then click the bound views
 * and check three things: the mutable product item, the visibility and text of the binding's
 * views, and the (key, args) pairs that the action callback appends to actions.
 */
package app.home.delegates

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import analytics.ecommerce.Product
import app.account.session.ItemStore
import app.ui.binding.ProductCardBinding5
import app.ui.binding.ProductItemBinding2
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.ralralor.dca.uipack.components.button.DcaButton
import com.ralralor.dca.uipack.components.container.DcaHomeSectionContainer.HomeSection
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductDelegatesTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test, and
     * actions.last() is always the most recent callback of the current test.
     */
    private val actions = mutableListOf<Pair<String?, Any?>>()

    /**
     * Only quantity and tags vary, and hasOptions is false, so a tap on the stepper changes the
     * quantity directly.
     */
    private fun product(quantity: Int, tags: List<DcaTagList.Tag>? = null) = DcaProductList.ProductItem(
        id = "1", sku = "sku", title = "Burger", description = null, price = 5.0, quantity = quantity,
        oldPrice = null, thumbnail = null, hasOptions = false, buttonIcon = null, tagList = tags
    )

    /**
     * Builds an adapter with only the grid product delegate, then creates and binds the holder for
     * position 0. The returned holder is cast so that tests can reach the ProductCardBinding5
     * views, and that unchecked cast is the reason for the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    private fun gridHolder(section: HomeSection.GridProductSection): AdapterDelegateViewBindingViewHolder<HomeSection.GridProductSection, ProductCardBinding5> {
        val adapter = ListDelegationAdapter<List<HomeSection>>(
            createProductDelegate({ key, args -> actions += key to args }, DcaButton.ButtonType.PRIMARY, 0, 0, null, 0, 10, 0, 1, false, true, null)
        )
        adapter.items = listOf(section)
        // The FrameLayout is only the parent used for inflation, and the view type comes from the
        // adapter so that the grid delegate is the one that creates the holder.
        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        return holder as AdapterDelegateViewBindingViewHolder<HomeSection.GridProductSection, ProductCardBinding5>
    }

    @Test
    fun stepperCountsUpAndDownToZeroAndSwapsBackToTheAddButton() {
        val item = product(quantity = 1)
        val binding = gridHolder(HomeSection.GridProductSection(item)).binding
        assertEquals("1", binding.textViewQuantity.text.toString())
        // A quantity above zero shows the stepper indicator with the count in place of the add
        // button.
        assertEquals(View.VISIBLE, binding.indicator.visibility)

        // The increase click changes the same item object the test holds, refreshes the count
        // text, and reports the item itself as args.
        binding.imageViewIncrease.performClick()
        assertEquals(2, item.quantity)
        assertEquals("2", binding.textViewQuantity.text.toString())
        assertEquals("action_catalog_item_increase_click" to item, actions.last())

        // Starting from 2, two clicks reach 0 and the third is absorbed by the floor at zero.
        repeat(3) { binding.imageViewDecrease.performClick() }
        // Decrease stops at zero, and a zero quantity shows the add button again.
        assertEquals(0, item.quantity)
        assertEquals(View.VISIBLE, binding.buttonAdd.visibility)
        assertEquals(View.GONE, binding.indicator.visibility)
    }

    @Test
    fun increasingFromOneSwapsTheTrashIconBackToMinus() {
        val binding = gridHolder(HomeSection.GridProductSection(product(quantity = 2))).binding
        // One decrease from 2 leaves 1, and at a quantity of 1 the decrease button shows the trash
        // icon; the shadow drawable records which resource it came from.
        binding.imageViewDecrease.performClick()
        assertEquals(app.R.drawable.ic_trash, shadowOf(binding.imageViewDecrease.drawable).createdFromResId)
        binding.imageViewIncrease.performClick()
        assertEquals(app.R.drawable.ic_minus, shadowOf(binding.imageViewDecrease.drawable).createdFromResId)
    }

    @Test
    fun limitBadgeExpandsTheTagsAndCollapseBadgeKeepsTheFirstOnes() {
        val tags = listOf("a", "b", "c").map { DcaTagList.Tag(it, it) }
        // Three plain tags plus the limit badge; the badge's id, not its text, is what the handler
        // matches.
        val item = product(quantity = 0, tags = tags + DcaTagList.Tag("tags_limit_badge_id", "+1"))
        val holder = gridHolder(HomeSection.GridProductSection(item))
        val tagList = holder.binding.tagList
        val handler = TagClickHandler(holder, tagList, 1) { key, args -> actions += key to args }

        // Clicking the limit badge marks the item as expanded and redraws the tag list, which then
        // holds three children.
        handler(3, DcaTagList.Tag("tags_limit_badge_id", "+1"))
        assertTrue(item.isTagExpand)
        assertEquals(3, tagList.childCount)

        // The collapse badge clears the expansion, leaves two children in the list, and still
        // reports the clicked tag through the callback.
        handler(0, DcaTagList.Tag("collapse_badge_id", "-"))
        assertFalse(item.isTagExpand)
        assertEquals(2, tagList.childCount)
        assertEquals("action_item_tag_click" to DcaTagList.Tag("collapse_badge_id", "-"), actions.last())
    }

    @Test
    fun aListCardWithoutASellingPriceShowsThePriceItReplacesUnstruck() {
        // The calories delegate gets a null callback and an ItemStore stub that holds no products,
        // so binding does not depend on stored items.
        val adapter = ListDelegationAdapter<List<HomeSection>>(
            createCaloriesProductDelegate(null, DcaButton.ButtonType.PRIMARY, 0, 0, null, 0, 0, 0, 1, false, true,
                object : ItemStore<Product> { override fun getItems() = mutableSetOf<Product>(); override fun removeItem(item: Product) {} })
        )
        // With price null and oldPrice 10.0, the card shows the old price as the main price: "AED
        // 10.00", with the currency, a space and two decimals, while the struck-through view stays
        // gone.
        adapter.items = listOf(HomeSection.VerticalProductSection(DcaProductList.ProductItem(
            id = "1", sku = "sku", title = "Burger", description = null, price = null, currency = "AED",
            oldPrice = 10.0, thumbnail = null, hasOptions = false, buttonIcon = null
        )))
        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // The holder is not cast here, so the view binding is taken again from the holder's
        // itemView in order to read its views.
        val binding = ProductItemBinding2.bind(holder.itemView)
        assertEquals("AED 10.00", binding.textViewPrice.text.toString())
        assertEquals(View.GONE, binding.textViewOldPrice.visibility)
    }
}
