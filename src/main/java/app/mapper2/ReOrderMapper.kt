package app.mapper2

import app.checkout5.NutritionInfo
import app.commerce.productCalories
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
                val pickup = mutableListOf<DcaCartList.OptionSelection>()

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
                            values.add(ChoiceContent(value.isAvailable, value.title))
                        pickup.add(
                            DcaCartList.OptionSelection(
                                attributeSetIdProduct = value.optionTypeId?.toLong(),
                                quantity              = value.qtyOrdered,
                            )
                        )
                    }
                    choises.add(Choice(option?.optionId?.toLong(), option?.title, values))
                }

                val orderOpening  = defaultOpening == true && item.isAvailable == true &&
                    item.isReOrderAvailable == true
                val reorderAvail  = item.isReOrderAvailable
                val cal = item.productCalories(selectedOptions = pickup)?.let { calorie ->
                    Badge(
                        labelEn   = calorie.calorie.joinValues(calorie.unitOfMeasure),
                        calorieCount = calorie.calorie,
                    )
                }

                add(ItemEntity(
                    id            = item.id?.toLong(),
                    title         = item.name,
                    qty           = item.qty,
                    sku           = item.sku,
                    img           = item.gallery?.pdp?.firstOrNull()?.original,
                    discount      = item.specialPrice,
                    price         = item.price,
                    countryCode   = null,
                    currency      = currency,
                    choices       = choises,
                    finalBadge    = badge1,
                    finalBadge2   = badge2,
                    choicesSize   = tags,
                    isAvailable   = item.isAvailable,
                    validforOrder = orderOpening,
                    validforItem  = reorderAvail,
                    calorie       = cal,
                    nutritionInfo = nutritionMapper.apply(item.attributes),
                ))
            }
        }

    override fun apply(input: ReOrderProduct?): DcaMultiReOrderProductList.ItemEntity? {
        return input?.let {
            DcaMultiReOrderProductList.ItemEntity(
                restaurant    = it.brandName,
                restaurantId  = it.brandId.toString(),
                logo          = it.brandUrl,
                itemsCount    = it.brandSize,
                productList   = buildItems(it.productList, it.defaultOpening),
            )
        }
    }
}
