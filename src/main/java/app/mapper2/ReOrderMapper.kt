/*
 * Maps a reorder group for one brand into an expandable list entity whose rows are built from past
 * products. Each row gets up to two tag badges, its options grouped as choices, a calorie badge
 * computed from the ordered option values, and a nutrition pop-up from the injected mapper.
 * Whether a row starts checked depends on the group's defaultOpening flag and the product's own
 * availability flags.
 */
package app.mapper2

import app.checkout5.NutritionInfo
import app.commerce.productPriceSummary as productCalories
import app.mapper.Mapper
import app.order.items.Badge
import app.order.items.Choice
import app.order.items.ChoiceContent
import app.order.items.ItemEntity
import app.ui.ext.joinValues
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.sdk.model.product.ReOrderProduct
import com.ralralor.dca.uipack.components.list.expandable.reorder.DcaMultiReOrderProductList
import com.ralralor.dca.uipack.components.list.vertical.cart.DcaCartList

/**
 * currency is copied unchanged onto every row.
 */
class ReOrderMapper(
    private val currency: String?,
    private val nutritionMapper: Mapper<List<ProductAttribute>, NutritionInfo>,
) : Mapper<ReOrderProduct?, DcaMultiReOrderProductList.ItemEntity?> {

    companion object {}

    private fun buildItems(
        productList: List<Product>?,
        defaultOpening: Boolean?,
    ): List<ItemEntity> =
        buildList {
            productList?.forEach { item ->
                val tags = item.tags?.size
                // Gathers the type id and ordered quantity of every option value across all of
                // this product's options, and feeds them to the calorie summary.
                val pickup = mutableListOf<DcaCartList.Choice>()

                // badge1 and badge2 are the first and second tags in list order, and each is null
                // when missing. badgeCount still reports the full tag count, so three tags give
                // two badges and a count of 3.
                val badge1 = item.tags?.takeIf { it.isNotEmpty() }?.get(0)?.let {
                    Badge(it.name, it.color, it.textColor)
                }
                val badge2 = item.tags?.takeIf { it.size > 1 }?.get(1)?.let {
                    Badge(it.name, it.color, it.textColor)
                }

                val choises = mutableListOf<Choice>()
                item.productOptions?.forEach { option ->
                    val values = mutableListOf<ChoiceContent>()
                    option?.productOptionValues?.forEach { value ->
                        if (value.title != null)
                            // Values without a title are left out of the shown choice. They still
                            // go into pickup below, so they still count toward calories.
                            values.add(ChoiceContent(value.isAvailable, value.title))
                        pickup.add(
                            DcaCartList.Choice(
                                attrValue             = value.optionTypeId?.toLong(),
                                quantity              = value.qtyOrdered,
                            )
                        )
                    }
                    // A choice is added for every option, even a null option or one whose values
                    // were all dropped, which leaves an empty values list.
                    choises.add(Choice(option?.optionId?.toLong(), option?.title, values))
                }

                // The row is pre-checked only when the group asks for default opening and the
                // product is both available and reorderable; any null flag counts as false.
                val orderOpening  = defaultOpening == true && item.isAvailable == true &&
                    item.isReOrderAvailable == true
                val reorderAvail  = item.isReOrderAvailable
                // No calorie badge is made when the summary is null.
                val cal = item.productCalories(reOrderChoiceList = pickup)?.let { calorie ->
                    Badge(
                        text      = calorie.calorie.joinValues(calorie.unitOfMeasure),
                        value        = calorie.calorie,
                    )
                }

                add(ItemEntity(
                    id            = item.id?.toLong(),
                    text          = item.name,
                    quantity      = item.qty,
                    sku           = item.sku,
                    thumbnail     = item.gallery?.pdp?.firstOrNull()?.original,
                    oldPrice      = item.price,
                    price         = item.specialPrice,
                    content       = null,
                    currency      = currency,
                    choices       = choises,
                    badge         = badge1,
                    badge2        = badge2,
                    badgeCount    = tags,
                    outOfStock    = item.isAvailable,
                    isCheckedCheckbox = orderOpening,
                    isReOrderAvailable = reorderAvail,
                    calorie       = cal,
                    nutritionPopUp = nutritionMapper.apply(item.attributes.orEmpty()),
                ))
            }
        }

    override fun apply(input: ReOrderProduct?): DcaMultiReOrderProductList.ItemEntity? {
        // A null group maps to null.
        return input?.let {
            DcaMultiReOrderProductList.ItemEntity(
                brandName     = it.brandName,
                brandId       = it.brandId.toString(),
                brandIconUrl  = it.brandUrl,
                brandSize     = it.brandSize,
                items         = buildItems(it.productList, it.defaultOpening),
            )
        }
    }
}
