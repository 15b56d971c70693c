/*
 * Checks SimpleCatalogMapper, which turns a backend catalog into a display group, and
 * CatalogSheetMapper, which lists the groups in a category sheet. The product helper sets only the
 * id, an sku of "B-" plus the id, the name, the price, the special price, the description and the
 * options flag.
 */
package app.mapper

import app.checkout.mapper.CatalogSheetMapper
import app.resources2.BadgeResources
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.sdk.model.product.Header
import com.ralralor.dca.sdk.model.product.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CatalogueMapperTest {
    private fun product(id: String, name: String, description: String?, price: Double, special: Double?, options: Boolean) = Product(
        id, "B-$id", null, null, null, null, name, null, null, null, null, price, special, null, null, null, null, null,
        description, null, null, null, options, null, null, null, null, null, null, null
    )

    private val catalog = Catalog(
        5, Header("Burgers", 2, null, null), null,
        listOf(product("1", "Classic", "Beef", 30.0, 25.0, true), product("2", "Double", null, 40.0, null, false))
    )

    @Test
    fun catalogueGroupShowsTheSpecialPriceWithTheRegularPriceStruckThrough() {
        // Product 1 has a special price of 25 against a price of 30, so the row shows 25 with 30
        // as oldPrice. Product 2 has no special price, so its price is null and its 40 moves to
        // oldPrice.
        val group = SimpleCatalogMapper("SAR").apply(catalog)
        assertEquals(5L, group.id)
        assertEquals(5, group.header?.id)
        assertEquals("Burgers", group.header?.title)
        assertEquals(2, group.header?.totalCount)
        assertNull(group.promo)
        val classic = group.items!![0]
        assertEquals("Classic", classic.title)
        assertEquals("B-1", classic.sku)
        assertEquals(25.0, classic.price)
        assertEquals(30.0, classic.oldPrice)
        assertEquals("SAR", classic.currency)
        assertEquals(true, classic.hasOptions)
        // Each item gets the default badge as its button icon and no badge value.
        assertEquals(BadgeResources.defaultBadge, classic.buttonIcon)
        assertNull(classic.badgeValue)
        assertNull(group.items!![1].price)
        assertEquals(40.0, group.items!![1].oldPrice)
    }

    @Test
    fun categorySheetListsEachGroupTitleWithItsCount() {
        val groups = listOf(
            DcaCatalogContainer.ItemEntity(1, DcaCatalogContainer.ItemEntity.Header(1, "Burgers", 4, false), null, null),
            null
        )
        // The row id is the group id in text form and the count is the header's total count as
        // text. The null entry still gives a row, with id "null" and no content.
        val sheet = CatalogSheetMapper().apply(groups).items!!
        assertEquals("1", sheet[0].id)
        assertEquals("Burgers", sheet[0].content)
        assertEquals("4", sheet[0].textCount)
        assertEquals("null", sheet[1].id)
        assertNull(sheet[1].content)
    }
}
