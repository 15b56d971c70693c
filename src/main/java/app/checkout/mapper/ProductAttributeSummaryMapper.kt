/*
 * Builds a summary content entity from product attributes by sorting their items into
 * unmeasurable, measurable and mixed lists, keyed on the Measurability codes. Value and unit are
 * joined into one display name, and every list and the tab list is wrapped with toAsync before
 * being returned.
 */
package app.checkout.mapper

import app.checkout5.Measurability
import app.eltarix.IngredientsEntity as IngredientEntity
import app.eltarix.MeasurableItemEntity
import app.eltarix.EltaRixContentEntity
import app.eltarix.UnMeasurableItemEntity
import app.eltarix.UnitOfMeasureEntity
import app.tabs.TabItem
import app.ui.ext.joinNonEmpty
import app.ui.ext.joinValues as joinValueWithUnit
import async.toAsync
import com.ralralor.dca.sdk.model.product.ProductAttribute
import app.mapper.Mapper

class ProductAttributeSummaryMapper :
    Mapper<List<ProductAttribute>?, EltaRixContentEntity> {
    override fun apply(input: List<ProductAttribute>?): EltaRixContentEntity {
        val measurableList = mutableListOf<MeasurableItemEntity>()
        val unMeasurableList = mutableListOf<UnMeasurableItemEntity>()
        val mixedList = mutableListOf<MeasurableItemEntity>()
        // An attribute whose visualType matches none of the three codes adds no items but still
        // produces a tab.
        input?.forEach { attribute ->
            when {
                //UnMeasurable
                attribute.visualType == Measurability.UNMEASURABLE.code -> {
                    // A null item name becomes an empty string, and the icon is used as the item
                    // image.
                    attribute.productAttributeItems?.forEach { pai ->
                        unMeasurableList.add(
                            UnMeasurableItemEntity(
                                name = pai.name ?: "",
                                image = pai.icon,
                                nameTextColor = pai.nameTextColor,
                                backgroundColor = pai.backgroundColor
                            )
                        )
                    }
                }
                //Measurable
                attribute.visualType == Measurability.MEASURABLE.code -> {
                    // For measurable items the item image is null and the icon moves into the unit
                    // entity, whose name is the value joined with its unit through joinValues.
                    // Nested items become ingredients wrapped with toAsync, or null when there are
                    // none.
                    attribute.productAttributeItems?.forEach { pai ->
                        measurableList.add(
                            MeasurableItemEntity(
                                visualType = attribute.visualType,
                                name = pai.name,
                                nameTextColor = pai.nameTextColor,
                                image = null,
                                unitOfMeasure = UnitOfMeasureEntity(
                                    image = pai.icon,
                                    name = pai.value.joinValueWithUnit(
                                        pai.unitOfMeasure
                                    ),
                                    textColor = pai.valueTextColor,
                                    backgroundColor = pai.backgroundColor
                                ),
                                ingredients = pai.items?.map { item ->
                                    IngredientEntity(
                                        item.name, item.value,
                                        item.nameTextColor, item.valueTextColor,
                                        item.unitOfMeasure
                                    )
                                }?.toAsync()
                            )
                        )
                    }
                }
                //Mixed
                attribute.visualType == Measurability.MIXED.code -> {
                    // Mixed items use the icon both as the item image and in the unit entity, and
                    // join value and unit with joinNonEmpty rather than joinValues.
                    attribute.productAttributeItems?.forEach { pai ->
                        mixedList.add(
                            MeasurableItemEntity(
                                name = pai.name,
                                image = pai.icon,
                                nameTextColor = pai.nameTextColor,
                                visualType = attribute.visualType,
                                unitOfMeasure = UnitOfMeasureEntity(
                                    image = pai.icon,
                                    name = pai.value.joinNonEmpty(pai.unitOfMeasure),
                                    textColor = pai.valueTextColor,
                                    backgroundColor = pai.backgroundColor
                                )
                            )
                        )
                    }
                }
            }
        }
        // A tab's id is the attribute's visualType, not its id, so two attributes of the same type
        // give two tabs with equal ids; null names and types become empty strings.
        val tabAttributes = input?.map {
            TabItem(
                name = it.name ?: "",
                id = it.visualType ?: ""
            )
        }?.toAsync()

        // The three lists are wrapped even when they are empty, while tabAttributes is null only
        // when the input is null.
        return EltaRixContentEntity(
            tabAttributes,
            unMeasurableList = unMeasurableList.toAsync(),
            measurableList = measurableList.toAsync(),
            mixedList = mixedList.toAsync()
        )
    }

    companion object
}
