/*
 * Builds an order-summary row for one ordered item, with its option choices and an addon badge.
 * apply gathers addon values and a unit from the item's attributes, then from selected option
 * values. It sums those values into a price text and turns each option into a Choice listing its
 * values. The constructor's currency goes into every formatted price.
 */
package app.mapper

import app.mapper.Mapper
import app.ui.ext.formatPrice
import app.ui.ext.formatQuantityPrice
import app.ui.ext.orZero
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.order.OrderItem
import com.ralralor.dca.uipack.components.list.expandable.ordersummary.DcaOrderSummaryList

class OrderItemMapper(
    private val currency:String?
) : Mapper<OrderItem, DcaOrderSummaryList.ItemEntity> {

    companion object;

    override fun apply(input: OrderItem): DcaOrderSummaryList.ItemEntity {
        val addonsList = mutableListOf<String?>()
        val optionsIds = mutableListOf<String?>()
        // unit is overwritten on every match, so the last matched item decides it, with options
        // processed after the item's own attributes.
        var unit:String? = null
        input.attributes?.forEach { attribute ->
            val attributeId = attribute.highlightedProductContent?.firstOrNull()?.itemId
            // An attribute contributes only the product attribute item whose id equals the itemId
            // of its first highlighted content entry.
            attribute.productAttributeItems?.find { it.id == attributeId }?.let { item ->
               addonsList.add(item.value)
               unit = item.unitOfMeasure
            }
        }

        // optionsIds is filled only when hasOptions is true, and the filter below matches value
        // ids against it.
        if (input.hasOptions == true) {
            input.options?.forEach { option ->
                option.optionValues?.forEach { value ->
                    optionsIds.add(value.optionTypeId)
                }
            }
        }

        input.options?.forEach { option ->
            option.optionValues?.let { values ->
                val selectedValues = values.filter { value -> value.optionTypeId == optionsIds.firstOrNull { it == value.optionTypeId }.toString() }
                selectedValues.forEach { value ->
                    value.attributes?.forEach { attribute ->
                        val attributeId = attribute.highlightedProductContent?.firstOrNull()?.itemId
                        attribute.productAttributeItems?.find { it.id == attributeId }?.let { item ->
                            addonsList.add(item.value)
                            unit = item.unitOfMeasure
                        }
                    }
                }
            }
        }

        val addonsTotalPrice = when(addonsList.isEmpty()) {
            true -> null
            false -> {
                addonsList.sumOf { it?.toDouble().orZero() }.formatPrice()
            }
        }

        // totalPrice multiplies the item's totalPrice by qty truncated to Int, or by 1 when qty is
        // missing, so 5.0 with qty 3.0 gives 15.0. Option value quantities are scaled by qty,
        // counting a missing qty as 0.
        return DcaOrderSummaryList.ItemEntity(
            id = input.itemId,
            productId = input.productId,
            sku = input.sku,
            text = input.name,
            count = input.qty?.toInt(),
            thumbnail = input.productImageUrl(),
            price = input.totalPrice,
            totalPrice = input.totalPrice?.times(input.qty?.toInt() ?: 1),
            currency = currency,
            choices = input.options?.map { option ->
                val title = option.title?.trim()
                val description = option.optionValues?.map { value ->
                    value.rawTitle.formatQuantityPrice(
                        quantity = value.quantity?.times(input.qty.orZero().toInt()),
                        price = value.price,
                        specialPrice = value.specialPrice,
                        currency = currency
                    )
                }?.joinToString(separator = "<br>")
                    ?.trim()
                DcaOrderSummaryList.Choice(
                    id = option.id,
                    text = title,
                    value = description,
                    qty = option.quantity,
                    optionSku = option.optionSku,
                    attrValue = option.attrId,
                    isPostCheckout = true,
                )
            },
            // Counts the option values of every option except the first one.
            expandCollapseWrapperCount = input.options?.let { options ->
                var total = 0
                // Options holding 2, 3 and 1 values give 4. A null optionValues counts as zero,
                // and a null options list yields null.
                options.let { allOptions ->
                    val list = allOptions.drop(1)
                    list.forEach {
                        total += it.optionValues?.size.orZero()
                    }
                }
                total
            },
            calorie = DcaOrderSummaryList.Badge(
                text = addonsTotalPrice,
                unitOfMeasure = unit
            ),
            productNote = input.productNote,
            isNoteViewAvailable = Session.provideProductNotesEnabled()
        )
    }

}
