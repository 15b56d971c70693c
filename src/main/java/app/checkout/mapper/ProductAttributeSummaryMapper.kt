package app.checkout.mapper

import app.checkout5.Measurability
import app.eltarix.IngredientEntity
import app.eltarix.MeasurableItemEntity
import app.eltarix.EltaRixContentEntity
import app.eltarix.UnMeasurableItemEntity
import app.eltarix.UnitOfMeasureEntity
import app.tabs.TabItem
import app.ui.ext.joinNonEmpty
import app.ui.ext.joinValueWithUnit
import async.toAsync
import com.ralralor.dca.sdk.model.product.ProductAttribute
import app.mapper.Mapper

class ProductAttributeSummaryMapper :
    Mapper<List<ProductAttribute>?, EltaRixContentEntity> {
    /**
     * Same three-way split by visualType as ProductAttributeMapper, with items wrapped as async
     * values for the nutrition sheet.
     */
    override fun apply(input: List<ProductAttribute>?): EltaRixContentEntity {
        val measurableList = mutableListOf<MeasurableItemEntity>()
        val unMeasurableList = mutableListOf<UnMeasurableItemEntity>()
        val mixedList = mutableListOf<MeasurableItemEntity>()
        // Attributes whose visualType matches no code add no items but still get a tab below.
        input?.forEach { attribute ->
            when {
                //UnMeasurable
                attribute.visualType == Measurability.UNMEASURABLE.code -> {
                    attribute.productAttributeItems?.forEach { pai ->
                        unMeasurableList.add(
                            UnMeasurableItemEntity(
                                title = pai.name ?: "",
                                icon = pai.icon,
                                textColor = pai.nameTextColor,
                                bgColor = pai.backgroundColor
                            )
                        )
                    }
                }
                //Measurable
                attribute.visualType == Measurability.MEASURABLE.code -> {
                    attribute.productAttributeItems?.forEach { pai ->
                        measurableList.add(
                            MeasurableItemEntity(
                                measurability = attribute.visualType,
                                title2 = pai.name,
                                titleTextColor = pai.nameTextColor,
                                icon = null,
                                unitOfMeasureEntity = UnitOfMeasureEntity(
                                    icon = pai.icon,
                                    value = pai.value.joinValueWithUnit(
                                        pai.unitOfMeasure
                                    ),
                                    textColor = pai.valueTextColor,
                                    bgColor = pai.backgroundColor
                                ),
                                ingredientsEntity = pai.items?.map { item ->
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
                    attribute.productAttributeItems?.forEach { pai ->
                        mixedList.add(
                            MeasurableItemEntity(
                                title2 = pai.name,
                                icon = pai.icon,
                                titleTextColor = pai.nameTextColor,
                                measurability = attribute.visualType,
                                unitOfMeasureEntity = UnitOfMeasureEntity(
                                    icon = pai.icon,
                                    value = joinNonEmpty(pai.value, pai.unitOfMeasure),
                                    textColor = pai.valueTextColor,
                                    bgColor = pai.backgroundColor
                                )
                            )
                        )
                    }
                }
            }
        }
        // Null input gives null tabs; a null name or visualType becomes an empty string.
        val tabAttributes = input?.map {
            TabItem(
                title = it.name ?: "",
                measurability = it.visualType ?: ""
            )
        }?.toAsync()

        // The three lists are wrapped even when empty, so only the tabs can be null.
        return EltaRixContentEntity(
            tabAttributes,
            unMeasurableAsync = unMeasurableList.toAsync(),
            measurableAsync = measurableList.toAsync(),
            mixedAsync = mixedList.toAsync()
        )
    }

    companion object
}
