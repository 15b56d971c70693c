/*
 * Sorts product attributes into measurable, unmeasurable and mixed display items by comparing each
 * attribute's visualType with the Measurability codes. It also builds one tab entry per attribute.
 * Every item keeps its parent attribute's name as contentName, so the UI can link items back to
 * their tab.
 */
package app.checkout.mapper

import app.checkout5.Measurability
import app.checkout5.NutritionInfo
import app.checkout5.ProductAttributes
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList
import app.mapper.Mapper

open class ProductAttributeMapper : Mapper<List<ProductAttribute>?, NutritionInfo> {
    override fun apply(input: List<ProductAttribute>?): NutritionInfo {
        // The three lists start empty and stay empty when input is null or no attribute matches a
        // code.
        val measurableList = mutableListOf<DcaMeasurableList.ItemEntity>()
        val unMeasurableList = mutableListOf<DcaUnMeasurableList.ItemEntity>()
        val mixedList = mutableListOf<DcaMeasurableList.ItemEntity>()

        // Each attribute goes to at most one branch; one whose visualType matches no code adds no
        // items, but it still gets a tab below.
        input?.forEach { attribute ->
            when {
                attribute.visualType == Measurability.MEASURABLE.code -> {
                    // Each attribute item becomes one entry, and its nested items become the
                    // information rows; null nested items give a null list.
                    attribute.productAttributeItems?.forEach { pai ->
                        measurableList.add(
                            DcaMeasurableList.ItemEntity(
                                badge = DcaMeasurableList.Badge(
                                    pai.value, pai.valueTextColor, pai.backgroundColor,
                                    pai.icon, pai.unitOfMeasure
                                ),
                                name = pai.name,
                                measurableInformationList = pai.items?.map { item ->
                                    DcaMeasurableList.MeasurableInformation(
                                        item.name, item.value, item.nameTextColor,
                                        item.valueTextColor, item.unitOfMeasure,
                                    )
                                },
                                contentName = attribute.name,
                                nameTextColor = pai.nameTextColor,
                                backgroundColor = pai.backgroundColor,
                                visualType = attribute.visualType,
                                valueTextColor = pai.valueTextColor,
                            )
                        )
                    }
                }

                // Unmeasurable entries carry only name, icon and colours, with no value or unit.
                attribute.visualType == Measurability.UNMEASURABLE.code -> {
                    attribute.productAttributeItems?.forEach { pai ->
                        unMeasurableList.add(
                            DcaUnMeasurableList.ItemEntity(
                                name = pai.name,
                                contentName = attribute.name,
                                icon = pai.icon,
                                nameTextColor = pai.nameTextColor,
                                backgroundColor = pai.backgroundColor,
                            )
                        )
                    }
                }

                // Mixed entries reuse the measurable item type but fill image, mixedText and
                // mixedUnit instead of a badge.
                attribute.visualType == Measurability.MIXED.code -> {
                    attribute.productAttributeItems?.forEach { pai ->
                        mixedList.add(
                            DcaMeasurableList.ItemEntity(
                                name = pai.name,
                                image = pai.icon,
                                mixedText = pai.value,
                                mixedUnit = pai.unitOfMeasure,
                                contentName = attribute.name,
                                nameTextColor = pai.nameTextColor,
                                visualType = attribute.visualType,
                                valueTextColor = pai.valueTextColor
                            )
                        )
                    }
                }
            }
        }

        // Tabs come from every input attribute, whatever its visualType; for example, one
        // measurable attribute with two items plus one unknown-type attribute gives two measurable
        // entries and two tabs. A null input gives null tabs and empty lists.
        val tabs = input?.map {
            ProductAttributes(
                id = it.id,
                name = it.name,
                visualType = it.visualType
            )
        }

        return NutritionInfo(
            measurableList, unMeasurableList, mixedList,
            attributeList = tabs
        )
    }

    companion object
}
