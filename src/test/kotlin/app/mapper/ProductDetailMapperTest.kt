package app.mapper

import androidx.test.core.app.ApplicationProvider
import app.cart.mapper.ProductDetailMapper
import backend.BackendFixture
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer.SelectionItem
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import java.lang.ref.WeakReference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product detail page as the mapper builds it from a backend product: radio groups pick one, checkbox groups several. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailMapperTest : BackendFixture() {
    @Test
    fun optionGroupsTabsAndBadgesOfAProduct() = runBlocking {
        signIn()
        val burger = productApi.fetchProductBySku("BURGER-CLASSIC", "1")
        val page = ProductDetailMapper("AED", WeakReference(ApplicationProvider.getApplicationContext()))
            .apply(burger)!!
        assertEquals("Classic Burger", page.title)
        assertEquals(30.0, page.price!!, 0.0)
        val size = page.selections!![0] as SelectionItem.SelectDetailAttributes
        assertEquals(listOf("Regular", "Large"), size.data!!.map { it.text })
        assertEquals(listOf(true, false), size.data!!.map { it.selected })
        val extras = page.selections!![1] as SelectionItem.MultiSelectDetailAttributes
        assertEquals(3, extras.maxItemCount)
        assertEquals(listOf(4.0, 3.0), extras.data!!.map { it.additionalPrice })
        assertEquals(listOf("Size" to true, "Extras" to false), page.pdpTabTitles!!.map { it.title to it.isSelectionMandatory })
        // A product with options but no tags of its own shows the customizable badge alone.
        assertEquals(listOf(DcaTagList.TitleKind.CUSTOMIZABLE.label()), page.tags!!.map { it.text })
    }
}
