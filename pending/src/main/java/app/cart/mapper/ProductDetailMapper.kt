package app.cart.mapper

import android.content.Context
import app.checkout5.Measurability
import app.checkout5.ProductAttributes
import app.commerce.formatAvailabilityTime
import app.commerce.isBetween
import app.delivery.ProductDetailPageEntity
import app.extensions.intOrZero
import app.extensions.parseDate
import app.res.DrawableIds
import app.resources2.BadgeResources
import app.resources2.ColorRes
import app.ui.ext.NumberUtils
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.NestedChildrenItem
import com.ralralor.dca.sdk.model.product.NestedProductOptionValue
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductContent
import com.ralralor.dca.sdk.model.product.ProductTag
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.sdk.model.product.dynamic.FieldType
import com.ralralor.dca.uipack.components.bottomsheet.nestedModifiers.DcaNestedModifiersBottomSheet
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import com.ralralor.dca.uipack.components.content.DcaContentView
import com.ralralor.dca.uipack.components.list.horizontal.pdp.DcaHorizontalPdpTagList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaMeasurableList
import com.ralralor.dca.uipack.components.list.vertical.pdp.DcaUnMeasurableList
import com.ralralor.dca.uipack.components.promotions.DcaPromotionView
import com.ralralor.dca.uipack.components.slider.DcaVideoImageSlider
import com.ralralor.dca.uipack.components.tabs.DcaSelectableTabs
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView
import app.mapper.Mapper
import multiselect.MultiSelectView
import singleselect.SingleSelectView
import java.lang.ref.WeakReference

class ProductDetailMapper constructor(
    private val currency: String?,
    private val context: WeakReference<Context>
) : Mapper<Product?, ProductDetailPageEntity?> {

    private fun buildTagBadges(
        product: List<ProductTag>?, isMto: Boolean?, madeToOrderTag: DcaTagList.TagItem
    ): MutableList<DcaTagList.TagItem>? {

        val mutableList: MutableList<DcaTagList.TagItem>? = product?.map {
            DcaTagList.TagItem(
                id = it.tagId.toString(),
                value = it.tagId.toString(),
                text = it.name.toString(),
                backgroundColor = it.color,
                textColor = it.textColor,
            )
        }?.toMutableList()

        if (isMto == true) {
            mutableList?.add(madeToOrderTag)
        }
        val maxVisibleTags = Session.provideStoreConfig()?.maxTagForProduct.intOrZero()
        val totalTagsCount = product?.size.intOrZero()
        if (maxVisibleTags != 0 && totalTagsCount > maxVisibleTags) {
            mutableList?.let {
                val itemCounterBadge = DcaTagList.TagItem(
                    id = ITEM_COUNTER_ID,
                    value = ITEM_COUNTER_ID,
                    text = NumberUtils.formatCount(it.size - maxVisibleTags),
                    endIcon = DrawableIds.ic_new_next,
                    rotatable = true,
                    isCollapsable = true
                )
                it.add(maxVisibleTags, itemCounterBadge)
            }

            //display collapse
            mutableList?.add(
                DcaTagList.TagItem(
                    id = TAGS_COLLAPSE_ID,
                    value = TAGS_COLLAPSE_ID,
                    text = null,
                    centerIcon = BadgeResources.ic_arrow_up,
                    isCollapsable = true
                )
            )
        }
        return mutableList
    }

    override fun apply(input: Product?): ProductDetailPageEntity? {
        input ?: return null
        val options = input.productOptions?.filter {
            !it?.productOptionValues.isNullOrEmpty()
        }?.sortedBy { it?.sortOrder }

        val maxTags = Session.provideStoreConfig()?.maxTagForProduct.intOrZero()

        val alreadyFoundNestedOptions = LinkedHashSet<NestedChildrenItem>()
        val nestedProductOptions = LinkedHashSet<NestedProductOptionValue>()

        options?.forEach { productOption ->
            productOption?.productOptionValues?.forEach { productOptionValue ->
                if (productOptionValue.nested == true) {
                    productOptionValue.children?.forEach { nestedOptions ->
                        alreadyFoundNestedOptions.add(nestedOptions)
                    }
                }
            }
        }

        options?.forEach { productOption ->
            productOption ?: return@forEach
            productOption.productOptionValues?.forEach { productOptionValue ->
                alreadyFoundNestedOptions.forEach { nestedOptions ->
                    if (productOption.optionId == nestedOptions.optionId.toString()) {
                        nestedOptions.values?.forEach { optionTypeId ->
                            if (productOptionValue.optionTypeId == optionTypeId.toInt().toString() &&
                                (productOption.nestedOptionVisibility == DcaNestedModifiersBottomSheet.NestedVisibility.NOT_VISIBLE_AS_NESTED.code ||
                                        productOption.nestedOptionVisibility == DcaNestedModifiersBottomSheet.NestedVisibility.VISIBLE_AS_NESTED.code)
                            ) {
                                nestedProductOptions.add(
                                    NestedProductOptionValue(
                                        productOptionValue.optionId,
                                        productOptionValue,
                                        productOption.isRequire,
                                        productOption.maxPermitted,
                                        productOption.minRequired,
                                        productOption.price
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }


        val productsMeasurableItems = arrayListOf<DcaMeasurableList.ItemEntity>()
        val productsUnMeasurableItems = arrayListOf<DcaUnMeasurableList.ItemEntity>()
        val productsMixedItems = arrayListOf<DcaMeasurableList.ItemEntity>()
        val productAttributesList = arrayListOf<ProductAttributes>()
        val idsTypePct = arrayListOf<Double?>()
        val productsAttributesFiltered = arrayListOf<ProductContent?>()
        val productsContentTags = arrayListOf<DcaContentView.Entity>()
        val pctBadge = arrayListOf<DcaProductDetailContainer.Badge>()
        val highlightedContents = arrayListOf<DcaProductDetailContainer.HighlightedContent>()
        val measurableItemsEntityForDca = arrayListOf<DcaMeasurableList.ItemEntity>()
        val unMeasurableItemsEntityForDca = arrayListOf<DcaUnMeasurableList.ItemEntity>()
        val mixedItemsEntityForDca = arrayListOf<DcaMeasurableList.ItemEntity>()
        val attributesSpecifications = arrayListOf<SingleSelectView.AttributeItem>()

        options?.forEach { productOption ->
            productOption?.productOptionValues?.forEach { productOptionValue ->
                productOptionValue.attributes?.forEach { attributes ->
                    attributes.productAttributeItems?.forEach { attributeContent ->
                        when (attributes.visualType) {
                            Measurability.MEASURABLE.code -> measurableItemsEntityForDca.add(
                                DcaMeasurableList.ItemEntity(
                                    optionTypeId = productOptionValue.optionTypeId,
                                    name = attributeContent.name,
                                    value = DcaMeasurableList.Badge(
                                        backgroundColor = attributeContent.backgroundColor,
                                        icon = attributeContent.icon,
                                        textColor = attributeContent.valueTextColor,
                                        uom = attributeContent.unitOfMeasure,
                                        value = attributeContent.value
                                    ),
                                    measurableInformation = attributeContent.items?.map {
                                        DcaMeasurableList.MeasurableInformation(
                                            name = it.name,
                                            textColor = it.nameTextColor,
                                            value = it.value,
                                            valueTextColor = it.valueTextColor,
                                            uom = it.unitOfMeasure
                                        )
                                    },
                                    nameTextColor = attributeContent.nameTextColor,
                                    attributeType = attributes.visualType,
                                    valueTextColor = attributeContent.valueTextColor,
                                    backgroundColor = attributeContent.backgroundColor,
                                    attributeName = attributes.name
                                )
                            )

                            Measurability.UNMEASURABLE.code -> {
                                unMeasurableItemsEntityForDca.add(
                                    DcaUnMeasurableList.ItemEntity(
                                        optionTypeId = productOptionValue.optionTypeId,
                                        name = attributeContent.name,
                                        icon = attributeContent.icon,
                                        color = attributeContent.nameTextColor,
                                        attributeName = attributes.name,
                                        backgroundColor = attributeContent.backgroundColor,
                                    )
                                )
                            }

                            Measurability.MIXED.code -> {
                                mixedItemsEntityForDca.add(
                                    DcaMeasurableList.ItemEntity(
                                        optionTypeId = productOptionValue.optionTypeId,
                                        name = attributeContent.name,
                                        inlineIcon = attributeContent.icon,
                                        inlineValue = attributeContent.value,
                                        uom = attributeContent.unitOfMeasure,
                                        attributeType = attributes.visualType,
                                        nameTextColor = attributeContent.nameTextColor,
                                        valueTextColor = attributeContent.valueTextColor,
                                        attributeName = attributes.name
                                    )
                                )
                            }
                        }

                        val highlightedId =
                            attributes.highlightedProductContent?.firstOrNull()?.itemId
                        if (highlightedId == attributeContent.id) {
                            pctBadge.add(
                                DcaProductDetailContainer.Badge(
                                    id = attributeContent.id.toString(),
                                    optionTypeId = productOptionValue.optionTypeId,
                                    value = attributeContent.value,
                                    uom = attributeContent.unitOfMeasure
                                )
                            )
                        }

                        highlightedContents.add(
                            DcaProductDetailContainer.HighlightedContent(
                                id = attributeContent.id?.toString(),
                                optionTypeId = productOptionValue.optionTypeId,
                                value = attributeContent.value?.toDouble(),
                                optionValueId = productOptionValue.optionId
                            )
                        )


                        productsContentTags.add(
                            DcaContentView.Entity(
                                value = attributeContent.value,
                                valueTextColor = attributeContent.valueTextColor,
                                backgroundColor = attributeContent.backgroundColor,
                                icon = attributeContent.icon,
                                uom = attributeContent.unitOfMeasure
                            )
                        )
                    }

                    attributesSpecifications.add(
                        SingleSelectView.AttributeItem(
                            productOptionValue.optionTypeId,
                            attributes.id,
                            attributes.name,
                            attributes.visualType
                        )
                    )
                }
            }
        }

        input.attributes?.forEach { attributes ->
            productAttributesList.add(
                ProductAttributes(
                    id = attributes.id,
                    name = attributes.name,
                    visualType = attributes.visualType
                )
            )

            attributes.highlightedProductContent?.forEach {
                idsTypePct.add(it.itemId)
            }

            attributes.productAttributeItems?.forEach { productAttrItems ->
                idsTypePct.forEach { id ->
                    if (productAttrItems.id == id) {
                        productsAttributesFiltered.add(productAttrItems)
                    }
                }
            }
        }

        input.attributes?.forEach { productAttributes ->
            when (productAttributes.visualType) {
                Measurability.MEASURABLE.code -> {
                    productAttributes.productAttributeItems?.forEach { itemsForMeasurable ->
                        productsMeasurableItems.add(
                            DcaMeasurableList.ItemEntity(
                                name = itemsForMeasurable.name,
                                value = DcaMeasurableList.Badge(
                                    backgroundColor = itemsForMeasurable.backgroundColor,
                                    icon = itemsForMeasurable.icon,
                                    textColor = itemsForMeasurable.valueTextColor,
                                    uom = itemsForMeasurable.unitOfMeasure,
                                    value = itemsForMeasurable.value
                                ),
                                measurableInformation = itemsForMeasurable.items?.map {
                                    DcaMeasurableList.MeasurableInformation(
                                        name = it.name,
                                        textColor = it.nameTextColor,
                                        value = it.value,
                                        valueTextColor = it.valueTextColor,
                                        uom = it.unitOfMeasure
                                    )
                                },
                                nameTextColor = itemsForMeasurable.nameTextColor,
                                attributeType = productAttributes.visualType,
                                valueTextColor = itemsForMeasurable.valueTextColor,
                                backgroundColor = itemsForMeasurable.backgroundColor,
                                attributeName = productAttributes.name
                            )
                        )
                    }
                }

                Measurability.UNMEASURABLE.code -> {
                    productAttributes.productAttributeItems?.forEach { attributeContent ->
                        productsUnMeasurableItems.add(
                            DcaUnMeasurableList.ItemEntity(
                                name = attributeContent.name,
                                icon = attributeContent.icon,
                                color = attributeContent.nameTextColor,
                                attributeName = productAttributes.name,
                                backgroundColor = attributeContent.backgroundColor
                            )
                        )
                    }
                }

                Measurability.MIXED.code -> {
                    productAttributes.productAttributeItems?.forEach { attributeContent ->
                        productsMixedItems.add(
                            DcaMeasurableList.ItemEntity(
                                name = attributeContent.name,
                                inlineIcon = attributeContent.icon,
                                inlineValue = attributeContent.value,
                                uom = attributeContent.unitOfMeasure,
                                attributeType = productAttributes.visualType,
                                nameTextColor = attributeContent.nameTextColor,
                                valueTextColor = attributeContent.valueTextColor,
                                attributeName = productAttributes.name
                            )
                        )
                    }
                }
            }
        }

        //-------------------TAGS HERE-----------------//

        val customizableBadge = DcaTagList.TagItem(
            id = input.id.toString(),
            value = input.id.toString(),
            text = DcaTagList.BadgeType.CUSTOMIZABLE.label,
            backgroundColor = ""
        )

        val isMto = input.madeToOrder?.isMadeToOrder

        val madeToOrder = DcaTagList.TagItem(
            id = input.id.toString(),
            value = input.id.toString(),
            text = input.madeToOrder?.preparationTagText + " - " + input.madeToOrder?.sameDayDuration?.toInt() + " ",
            backgroundColor = input.madeToOrder?.preparationBgColor,
            icon = BadgeResources.ic_new_clock,
            showIcon = isMto ?: false
        )

        val startPromotionDate = input.timeBasedPromotion?.start.parseDate("")
        val endPromotionDate = input.timeBasedPromotion?.end.parseDate("")
        val startPromoDateResult = "".parseDate("")
        val endPromoDateResult = "".parseDate("")

        val tagBadges = if (input.tags.isNullOrEmpty()) {
            if (input.hasOptions == true) {
                if (isMto == true) {
                    mutableListOf(customizableBadge, madeToOrder)
                } else {
                    listOf(customizableBadge)
                }
            } else {
                buildTagBadges(input.tags, isMto, madeToOrder)
            }
        } else {
            buildTagBadges(input.tags, isMto, madeToOrder)
        }

        // options shown directly on the page
        val optionItems = options?.filter {
            it?.nestedOptionVisibility != DcaNestedModifiersBottomSheet.NestedVisibility.NOT_VISIBLE_AS_NESTED.code
        }?.map { option ->
            when {
                option != null && option.type == FieldType.MultiSelect.value -> {
                    DcaProductDetailContainer.Item.MultiSelectItem(
                        id = option.optionId,
                        min = option.minRequired,
                        max = option.maxPermitted,
                        displayName = option.title,
                        isRequired = option.isRequire == true,
                        options = option.productOptionValues?.map { value ->
                            MultiSelectView.OptionItem(
                                optionTypeId = value.optionTypeId,
                                optionId = value.optionId,
                                optionTypeTitleId = value.optionTypeTitleId,
                                title = value.title,
                                specialPrice = value.specialPrice,
                                price = value.price,
                                originalSpecialPrice = value.specialPrice,
                                originalPrice = value.price,
                                currency = currency,
                                minRequired = value.minRequired,
                                maxPermitted = value.maxPermitted,
                                isDefault = value.isDefault ?: false,
                                selectedColor = ColorRes.option_selected,
                                unselectedColor = ColorRes.option_unselected,
                                images = value.images?.map {
                                    MultiSelectView.ImageItem(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                badge = pctBadge.filter { it.optionTypeId == value.optionTypeId }.firstOrNull(),
                                contentTag = productsContentTags.firstOrNull(),
                                highlightedContents = highlightedContents.filter {
                                    it.optionTypeId == value.optionTypeId && it.value != null
                                },
                                type = option.type,
                                tags = value.tags?.map {
                                    DcaTagList.TagItem(
                                        id = null,
                                        value = it?.entityId.toString(),
                                        text = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                hasNestedOptions = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true
                                        },
                                hasRequiredNestedOptions = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true &&
                                                    nested.isRequired == true
                                        },
                                groupPrice = nestedProductOptions.firstOrNull { nested ->
                                    value.children?.any { it.optionId.toString() == nested.productOptionId } == true
                                }?.groupPrice,
                                childOptionIds = value.children?.map { it.optionId },
                                measurableItems = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableItems = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedItems = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                attributes = attributesSpecifications,
                                maxTags = maxTags
                            )
                        },
                        isDiscounted = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        subDisplayName = option.description,
                        contentTag = productsContentTags.firstOrNull { !it.value.isNullOrEmpty() },
                        highlightedContents = highlightedContents.filter {
                            it.optionTypeId == option.optionId && it.value != null
                        },
                        type = option.type,
                        differentPriceFromBase = option.hasBaseGroupPrice
                    )
                }

                option != null && option.type == FieldType.DropDown.value -> {
                    DcaProductDetailContainer.Item.MultiSelectItem(
                        id = option.optionId,
                        min = option.minRequired,
                        max = option.maxPermitted,
                        displayName = option.title,
                        isRequired = option.isRequire == true,
                        options = option.productOptionValues?.map { value ->
                            MultiSelectView.OptionItem(
                                optionTypeId = value.optionTypeId,
                                optionId = value.optionId,
                                optionTypeTitleId = value.optionTypeTitleId,
                                title = value.title,
                                specialPrice = value.specialPrice,
                                price = value.price,
                                originalSpecialPrice = value.specialPrice,
                                originalPrice = value.price,
                                currency = currency,
                                minRequired = value.minRequired,
                                maxPermitted = value.maxPermitted,
                                isDefault = value.isDefault ?: false,
                                selectedColor = ColorRes.option_selected,
                                unselectedColor = ColorRes.option_unselected,
                                images = value.images?.map {
                                    MultiSelectView.ImageItem(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                badge = pctBadge.filter { it.optionTypeId == value.optionTypeId }.firstOrNull(),
                                highlightedContents = highlightedContents.filter {
                                    it.optionTypeId == value.optionTypeId && it.value != null
                                },
                                type = option.type,
                                tags = value.tags?.map {
                                    DcaTagList.TagItem(
                                        id = null,
                                        value = it?.entityId.toString(),
                                        text = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                hasNestedOptions = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true
                                        },
                                hasRequiredNestedOptions = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true &&
                                                    nested.isRequired == true
                                        },
                                groupPrice = nestedProductOptions.firstOrNull { nested ->
                                    value.children?.any { it.optionId.toString() == nested.productOptionId } == true
                                }?.groupPrice,
                                childOptionIds = value.children?.map { it.optionId },
                                measurableItems = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableItems = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedItems = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                attributes = attributesSpecifications,
                                maxTags = maxTags
                            )
                        },
                        isDiscounted = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        subDisplayName = option.description,
                        contentTag = productsContentTags.firstOrNull { !it.value.isNullOrEmpty() },
                        highlightedContents = highlightedContents.filter {
                            it.optionTypeId == option.optionId && it.value != null
                        },
                        type = option.type,
                        differentPriceFromBase = option.hasBaseGroupPrice
                    )
                }

                option != null && option.type == FieldType.RadioButton.value -> {
                    DcaProductDetailContainer.Item.SelectItem(
                        id = option.optionId,
                        displayName = option.title,
                        subDisplayName = option.description,
                        isRequired = option.isRequire == true,
                        options = option.productOptionValues?.map { value ->
                            SingleSelectView.OptionItem(
                                optionTypeId = value.optionTypeId,
                                optionId = option.optionId,
                                optionTypeTitleId = value.optionTypeTitleId,
                                title = value.title,
                                specialPrice = value.specialPrice,
                                price = value.price,
                                originalSpecialPrice = value.specialPrice,
                                originalPrice = value.price,
                                currency = currency,
                                minRequired = value.minRequired,
                                maxPermitted = value.maxPermitted,
                                isDefault = value.isDefault ?: false,
                                selectedColor = ColorRes.option_selected,
                                unselectedColor = ColorRes.option_unselected,
                                hasNestedOptions = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true
                                        },
                                hasRequiredNestedOptions = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true &&
                                                    nested.isRequired == true
                                        },
                                groupPrice = nestedProductOptions.firstOrNull { nested ->
                                    value.children?.any { it.optionId.toString() == nested.productOptionId } == true
                                }?.groupPrice,
                                childOptionIds = value.children?.map { it.optionId },
                                images = value.images?.map {
                                    SingleSelectView.ImageItem(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                tags = value.tags?.map {
                                    DcaTagList.TagItem(
                                        id = null,
                                        value = it?.entityId.toString(),
                                        text = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                badge = pctBadge.filter { it.optionTypeId == value.optionTypeId }.firstOrNull(),
                                highlightedContents = highlightedContents.filter {
                                    it.optionTypeId == value.optionTypeId && it.value != null
                                },
                                measurableItems = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableItems = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedItems = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                attributes = attributesSpecifications,
                                maxTags = maxTags
                            )
                        },
                        isDiscounted = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        contentTag = productsContentTags.firstOrNull { !it.value.isNullOrEmpty() },
                        highlightedContents = highlightedContents.filter {
                            it.optionTypeId == option.optionId && it.value != null
                        },
                        hasMultipleQuantity = option.productOptionValues?.firstOrNull {
                            it.maxPermitted.intOrZero() > 1
                        } != null,
                        differentPriceFromBase = option.hasBaseGroupPrice
                    )
                }

                option != null && option.type == FieldType.Checkbox.value -> {
                    DcaProductDetailContainer.Item.MultiSelectItem(
                        id = option.optionId,
                        min = option.minRequired,
                        max = option.maxPermitted,
                        displayName = option.title,
                        isRequired = option.isRequire == true,
                        options = option.productOptionValues?.map { value ->
                            MultiSelectView.OptionItem(
                                optionTypeId = value.optionTypeId,
                                optionId = value.optionId,
                                optionTypeTitleId = value.optionTypeTitleId,
                                title = value.title,
                                specialPrice = value.specialPrice,
                                price = value.price,
                                originalSpecialPrice = value.specialPrice,
                                originalPrice = value.price,
                                currency = currency,
                                minRequired = value.minRequired,
                                maxPermitted = value.maxPermitted,
                                isDefault = value.isDefault ?: false,
                                selectedColor = ColorRes.option_selected,
                                unselectedColor = ColorRes.option_unselected,
                                images = value.images?.map {
                                    MultiSelectView.ImageItem(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                badge = pctBadge.filter { it.optionTypeId == value.optionTypeId }.firstOrNull(),
                                highlightedContents = highlightedContents.filter {
                                    it.optionTypeId == value.optionTypeId && it.value != null
                                },
                                type = option.type,
                                tags = value.tags?.map {
                                    DcaTagList.TagItem(
                                        id = null,
                                        value = it?.entityId.toString(),
                                        text = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                hasNestedOptions = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true
                                        },
                                hasRequiredNestedOptions = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true &&
                                                    nested.isRequired == true
                                        },
                                groupPrice = nestedProductOptions.firstOrNull { nested ->
                                    value.children?.any { it.optionId.toString() == nested.productOptionId } == true
                                }?.groupPrice,
                                childOptionIds = value.children?.map { it.optionId },
                                measurableItems = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableItems = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedItems = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                attributes = attributesSpecifications,
                                maxTags = maxTags
                            )
                        },
                        isDiscounted = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        subDisplayName = option.description,
                        contentTag = productsContentTags.firstOrNull { !it.value.isNullOrEmpty() },
                        highlightedContents = highlightedContents.filter {
                            it.optionTypeId == option.optionId && it.value != null
                        },
                        type = option.type,
                        hasMultipleQuantity = option.productOptionValues?.firstOrNull {
                            it.maxPermitted.intOrZero() > 1
                        } != null,
                        differentPriceFromBase = option.hasBaseGroupPrice
                    )
                }

                else -> {
                    DcaProductDetailContainer.Item.IdentityItem()
                }
            }
        }

        // options that are shown inside nested modifiers
        val nestedOptionItems = options?.filter {
            it?.nestedOptionVisibility == DcaNestedModifiersBottomSheet.NestedVisibility.NOT_VISIBLE_AS_NESTED.code ||
                    it?.nestedOptionVisibility == DcaNestedModifiersBottomSheet.NestedVisibility.VISIBLE_AS_NESTED.code
        }?.map { option ->
            when {
                option != null && option.type == FieldType.Checkbox.value -> {
                    DcaProductDetailContainer.Item.MultiSelectItem(
                        id = option.optionId,
                        min = option.minRequired,
                        max = option.maxPermitted,
                        displayName = option.title,
                        isRequired = option.isRequire == true,
                        options = nestedProductOptions.filter { it.productOptionId == option.optionId }.map { nested ->
                            MultiSelectView.OptionItem(
                                optionTypeId = nested.productOptionValue?.optionTypeId,
                                optionId = nested.productOptionId,
                                optionTypeTitleId = nested.productOptionValue?.optionTypeTitleId,
                                title = nested.productOptionValue?.title,
                                specialPrice = nested.productOptionValue?.specialPrice,
                                price = nested.productOptionValue?.price,
                                currency = currency,
                                minRequired = nested.productOptionValue?.minRequired,
                                maxPermitted = nested.productOptionValue?.maxPermitted,
                                groupMinRequired = nested.minRequired,
                                groupMaxPermitted = nested.maxPermitted,
                                isDefault = nested.productOptionValue?.isDefault ?: false,
                                selectedColor = ColorRes.option_selected,
                                unselectedColor = ColorRes.option_unselected,
                                images = nested.productOptionValue?.images?.map {
                                    MultiSelectView.ImageItem(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                badge = pctBadge.filter {
                                    it.optionTypeId == nested.productOptionValue?.optionTypeId
                                }.firstOrNull(),
                                contentTag = productsContentTags.firstOrNull(),
                                highlightedContents = highlightedContents.filter {
                                    it.optionTypeId == nested.productOptionValue?.optionTypeId && it.value != null
                                },
                                tags = nested.productOptionValue?.tags?.map {
                                    DcaTagList.TagItem(
                                        id = null,
                                        value = it?.entityId.toString(),
                                        text = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                hasNestedOptions = false,
                                measurableItems = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableItems = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedItems = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                attributes = attributesSpecifications,
                                maxTags = maxTags
                            )
                        },
                        isDiscounted = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        subDisplayName = option.description,
                        contentTag = productsContentTags.firstOrNull { !it.value.isNullOrEmpty() },
                        highlightedContents = highlightedContents.filter {
                            it.optionTypeId == option.optionId && it.value != null
                        },
                        type = option.type,
                        hasMultipleQuantity = option.productOptionValues?.firstOrNull {
                            it.maxPermitted.intOrZero() > 1
                        } != null,
                        differentPriceFromBase = option.hasBaseGroupPrice
                    )
                }

                option != null && option.type == FieldType.RadioButton.value -> {
                    DcaProductDetailContainer.Item.SelectItem(
                        id = option.optionId,
                        displayName = option.title,
                        subDisplayName = option.description,
                        isRequired = option.isRequire == true,
                        options = nestedProductOptions.filter { it.productOptionId == option.optionId }.map { nested ->
                            SingleSelectView.OptionItem(
                                optionTypeId = nested.productOptionValue?.optionTypeId,
                                optionId = nested.productOptionId,
                                optionTypeTitleId = nested.productOptionValue?.optionTypeTitleId,
                                title = nested.productOptionValue?.title,
                                specialPrice = nested.productOptionValue?.specialPrice,
                                price = nested.productOptionValue?.price,
                                currency = currency,
                                minRequired = nested.productOptionValue?.minRequired,
                                maxPermitted = nested.productOptionValue?.maxPermitted,
                                groupMinRequired = nested.minRequired,
                                groupMaxPermitted = nested.maxPermitted,
                                isDefault = nested.productOptionValue?.isDefault ?: false,
                                selectedColor = ColorRes.option_selected,
                                unselectedColor = ColorRes.option_unselected,
                                hasNestedOptions = false,
                                images = nested.productOptionValue?.images?.map {
                                    SingleSelectView.ImageItem(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                tags = nested.productOptionValue?.tags?.map {
                                    DcaTagList.TagItem(
                                        id = null,
                                        value = it?.entityId.toString(),
                                        text = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                badge = pctBadge.filter {
                                    it.optionTypeId == nested.productOptionValue?.optionTypeId
                                }.firstOrNull(),
                                highlightedContents = highlightedContents.filter {
                                    it.optionTypeId == nested.productOptionValue?.optionTypeId && it.value != null
                                },
                                measurableItems = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableItems = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedItems = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                attributes = attributesSpecifications,
                                maxTags = maxTags
                            )
                        },
                        isDiscounted = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        contentTag = productsContentTags.firstOrNull { !it.value.isNullOrEmpty() },
                        highlightedContents = highlightedContents.filter {
                            it.optionTypeId == option.optionId && it.value != null
                        },
                        hasMultipleQuantity = option.productOptionValues?.firstOrNull {
                            it.maxPermitted.intOrZero() > 1
                        } != null,
                        differentPriceFromBase = option.hasBaseGroupPrice
                    )
                }

                else -> {
                    DcaProductDetailContainer.Item.IdentityItem()
                }
            }
        }

        val timeBasedPromotion = input.timeBasedPromotion
        val timeBasedPromotionEntity = if (timeBasedPromotion != null && timeBasedPromotion.isTimeBased == true
            && timeBasedPromotion.level != SuggestedProductArea.CART.area
            && isBetween(startPromotionDate, endPromotionDate)
        ) {
            DcaTimeBasedPromotionView.Entity(
                timeBasedPromotion.caption,
                endPromotionDate,
                timeBasedPromotion.level,
                timeBasedPromotion.price
            )
        } else {
            null
        }

        val productTimeBasedPromo = if (isBetween(startPromoDateResult, endPromoDateResult)) {
            DcaPromotionView.Entity(endPromoDateResult)
        } else {
            null
        }

        // ProductDetailPageEntity Output
        val output = ProductDetailPageEntity(
            input.id.toString(),
            input.sku,
            input.listImageUrl(),
            input.name,
            description = input.description,
            specialPrice = if (input.specialPrice == null) input.price else input.specialPrice,
            price = input.price,
            currency = currency,
            items = optionItems,
            nestedOptions = nestedOptionItems,
            galleryImages = input.gallery?.images?.map {
                DcaVideoImageSlider.ItemEntity(it.url, it.videoUrl, null, null)
            },
            isTaxEnabled = input.taxInfo?.isTaxEnabled,
            fiscalCode = input.taxInfo?.taxCode,
            brandName = input.brandInfo?.name,
            logoUrl = input.brandInfo?.logo,
            promotionBadge = tagBadges,
            sameDayDuration = input.madeToOrder?.sameDayDuration,
            nextDayDuration = input.madeToOrder?.nextDayDuration,
            timeBasedPromotionEntity = timeBasedPromotionEntity,
            isPriceBasedSelection = input.isPriceBasedSelection,
            productAttributeTags = input.attributes?.map {
                DcaHorizontalPdpTagList.ItemEntity(it.name)
            },
            productMeasurable = productsMeasurableItems,
            productUnMeasurable = productsUnMeasurableItems,
            productMixed = productsMixedItems,
            highlightedContentTags = productsAttributesFiltered.map {
                DcaTagList.TagItem(
                    id = null,
                    value = null,
                    text = it?.value,
                    backgroundColor = it?.backgroundColor,
                    textColor = it?.valueTextColor,
                    iconUrl = it?.icon,
                    uom = it?.unitOfMeasure
                )
            },
            tabs = options?.filter { it?.nestedOptionVisibility != DcaNestedModifiersBottomSheet.NestedVisibility.NOT_VISIBLE_AS_NESTED.code }
                ?.map {
                    DcaSelectableTabs.ItemEntity(
                        id = it?.optionId,
                        name = it?.title,
                        required = it?.isRequire == true
                    )
                },
            optionIds = options?.mapNotNull { it?.optionId },
            productsAttributesSpecifications = productAttributesList.filter { productAttributesList.isNotEmpty() }
                .toMutableList(),
            contentTag = productsContentTags.firstOrNull { !it.value.isNullOrEmpty() },
            availabilityDate = formatAvailabilityTime(input.availabilityStartTime, context.get()),
            availabilityStatus = input.availabilityStatus,
            availabilityStartTime = input.availabilityStartTime,
            branchId = input.brandInfo?.branchId?.toString(),
            isMadeToOrder = input.madeToOrder?.isMadeToOrder,
            isDiscounted = input.isDiscount,
            promotion = productTimeBasedPromo,
            isEarningPointsAvailable = Session.canDisplayProductEarningPoints()
        )

        // Add attributes
        output.attributes.putString("name", input.brandInfo?.name ?: Session.provideBrand())
        output.attributes.putString("logo", input.brandInfo?.logo)
        output.attributes.putString("category", input.topCategory)
        output.attributes.putString("category2", input.bottomCategory)
        output.attributes.putString("analytic_name", input.analyticalData?.name)
        return output
    }


    companion object {
        private const val ITEM_COUNTER_ID = "tags_limit_badge_id"
        private const val TAGS_COLLAPSE_ID = "collapse_badge_id"
    }


}
