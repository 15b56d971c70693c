/*
 * Turns a catalogue Product into the ProductDetailPageEntity that the product detail screen draws,
 * and gives null for a null product. The public apply call makes several passes over one sorted
 * option list. It first collects nested child links and the option values they point to. It then
 * flattens the attributes of option values and of the product into measurable, unmeasurable and
 * mixed lists, plus highlight data. Only after that does it build the tag row, the on-page
 * selections and the nested selections, all of which read those shared collections. buildTagBadges
 * builds the tag row, and Session's store configuration supplies the tag limit and per-group caps.
 */
package app.cart.mapper

import android.content.Context
import app.checkout5.Measurability
import app.checkout5.ProductAttributes
import app.commerce.formatDeliveryTime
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
import accordion.DcaAccordionView
import app.basket.adapter.OptionGroupView
import java.lang.ref.WeakReference

/**
 * Apart from its two constructor values the mapper keeps no state between calls, because apply
 * works only on locals, so one instance can map several products in turn. currency is copied onto
 * the entity and onto every priced option item. The Context is held through a WeakReference, so
 * the mapper does not keep it alive, and context.get() returns null once it has been collected.
 */
class ProductDetailMapper constructor(
    private val currency: String?,
    private val context: WeakReference<Context>
) : Mapper<Product?, ProductDetailPageEntity?> {

    /**
     * Builds the tag row from the product tags in input order. The made-to-order badge is appended
     * when isMto is true. When the store limit is exceeded, a counter badge is inserted at the
     * limit position and a collapse badge is added at the end. Example with five tags, a limit of
     * 3 and isMto false: [t0, t1, t2, counter formatCount(2), t3, t4, collapse]. The caller passes
     * in the finished made-to-order badge, so this helper does not build it.
     */
    private fun buildTagBadges(
        product: List<ProductTag>?, isMto: Boolean?, madeToOrderTag: DcaTagList.TagItem
    ): MutableList<DcaTagList.TagItem>? {

        // orEmpty turns a null tag list into an empty list, so the result is never null even
        // though its type allows null. tagId and name go through toString, which gives the text
        // "null" for a null value.
        val mutableList: MutableList<DcaTagList.TagItem>? = product?.map {
            DcaTagList.TagItem(
                id = it.tagId.toString(),
                value = it.tagId.toString(),
                text = it.name.toString(),
                backgroundColor = it.color,
                textColor = it.textColor,
            )
        }.orEmpty().toMutableList()

        // This is added before the limit check, so the made-to-order badge counts in the list size
        // used for the counter text but not in totalTagsCount.
        if (isMto == true) {
            mutableList?.add(madeToOrderTag)
        }
        // A limit of 0 turns collapsing off, because the condition below needs a non-zero limit.
        val maxVisibleTags = Session.provideStoreConfig()?.maxTagForProduct.intOrZero()
        val totalTagsCount = product?.size.intOrZero()
        // Collapsing starts only when there are strictly more product tags than the limit. With a
        // limit of 3, three tags show unchanged, while four tags get a counter badge and a
        // collapse badge.
        if (maxVisibleTags != 0 && totalTagsCount > maxVisibleTags) {
            mutableList?.let {
                // The counter text is the list size at this point minus the limit. With five tags,
                // a limit of 3 and a made-to-order badge, the list holds six entries and the text
                // is formatCount(3). The badge is clickable and rotatable and shows a trailing
                // icon.
                val itemCounterBadge = DcaTagList.TagItem(
                    id = ITEM_COUNTER_ID,
                    value = ITEM_COUNTER_ID,
                    text = NumberUtils.formatCount(it.size - maxVisibleTags),
                    icon = DrawableIds.ic_new_next,
                    trailingIcon = true,
                    rotatable = true,
                    isClickable = true
                )
                // Inserted at index maxVisibleTags, so it follows the first maxVisibleTags badges
                // and moves the rest one place to the right. The index is valid because the list
                // already holds more entries than the limit.
                it.add(maxVisibleTags, itemCounterBadge)
            }

            //display collapse
            mutableList?.add(
                DcaTagList.TagItem(
                    id = TAGS_COLLAPSE_ID,
                    value = TAGS_COLLAPSE_ID,
                    text = null,
                    centerIcon = BadgeResources.ic_arrow_up,
                    isClickable = true
                )
            )
        }
        return mutableList
    }

    /**
     * Builds the entity in a fixed order: filter the options, link nested values, flatten
     * attributes, then tags, selections, promotions and the final entity. The selection builders
     * read pctBadge, highlightedContents, productsContentTags, the three modifier lists,
     * attributesSpecifications and nestedProductOptions, so every pass that fills them must finish
     * before the selections are mapped. The entity price is specialPrice when that is present and
     * price otherwise, while oldPrice is always price.
     */
    override fun apply(input: Product?): ProductDetailPageEntity? {
        // A null product maps straight to null, before the store configuration or any option is
        // read.
        input ?: return null
        // Options that are null or have no values are dropped here, so every later pass sees only
        // non-null options with at least one value. sortedBy is stable and places a null sortOrder
        // before any number, so options with equal sortOrder keep their input order.
        val options = input.productOptions?.filter {
            !it?.productOptionValues.isNullOrEmpty()
        }?.sortedBy { it?.sortOrder }

        // Read once here and passed to every option item as tagListLimitNumber. This is separate
        // from the read that buildTagBadges makes.
        val maxTags = Session.provideStoreConfig()?.maxTagForProduct.intOrZero()

        // Insertion-ordered set: an entry equal to one already stored is not added again, and the
        // first-seen order is kept for the lookups below.
        val alreadyFoundNestedOptions = LinkedHashSet<NestedChildrenItem>()
        // Each entry pairs an option value reached through a nested link with its parent option's
        // requirement flag, limits and price. The nested selections, and the isNested,
        // isNestedItemRequired and groupPrice of on-page items, all come from this set. Its order
        // therefore sets the order of nested items.
        val nestedProductOptions = LinkedHashSet<NestedProductOptionValue>()

        // First pass: collects the children of every value flagged nested, across all options. A
        // child names a target option by optionId and lists that option's value ids in values.
        options?.forEach { productOption ->
            productOption?.productOptionValues?.forEach { productOptionValue ->
                if (productOptionValue.nested == true) {
                    productOptionValue.children?.forEach { nestedOptions ->
                        alreadyFoundNestedOptions.add(nestedOptions)
                    }
                }
            }
        }

        // Second pass: for each option and each of its values, look for a collected child that
        // points at this option and lists this value's optionTypeId. The link counts only when the
        // option's visibility is one of the two nested modes. The work grows as options times
        // values times children times child values.
        options?.forEach { productOption ->
            productOption ?: return@forEach
            productOption.productOptionValues?.forEach { productOptionValue ->
                alreadyFoundNestedOptions.forEach { nestedOptions ->
                    if (productOption.optionId == nestedOptions.optionId.toString()) {
                        // Each child value id goes through toInt() and back to text before it is
                        // compared with optionTypeId, so both sides are compared as integer text.
                        nestedOptions.values?.forEach { optionTypeId ->
                            if (productOptionValue.optionTypeId == optionTypeId.toInt().toString() &&
                                (productOption.nestedOptionVisibility == DcaNestedModifiersBottomSheet.NestedVisibility.NOT_VISIBLE_AS_NESTED.typeName() ||
                                        productOption.nestedOptionVisibility == DcaNestedModifiersBottomSheet.NestedVisibility.VISIBLE_AS_NESTED.typeName())
                            ) {
                                // The entry is built from the value's optionId, the value itself,
                                // and the parent option's isRequire, maxPermitted, minRequired and
                                // price, in that order.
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


        // Accumulators for the output. productsMeasurableItems, productsUnMeasurableItems,
        // productsMixedItems, productAttributesList and productsAttributesFiltered come from
        // input.attributes. The ForDca lists, pctBadge, highlightedContents, productsContentTags
        // and attributesSpecifications come from the attributes of option values and are shared by
        // every option item built below.
        val productsMeasurableItems = arrayListOf<DcaMeasurableList.ItemEntity>()
        val productsUnMeasurableItems = arrayListOf<DcaUnMeasurableList.ItemEntity>()
        val productsMixedItems = arrayListOf<DcaMeasurableList.ItemEntity>()
        val productAttributesList = arrayListOf<ProductAttributes>()
        // Collects the itemId of every highlighted content entry across all product attributes, in
        // order and with repeats.
        val idsTypePct = arrayListOf<Double?>()
        val productsAttributesFiltered = arrayListOf<ProductContent?>()
        val productsContentTags = arrayListOf<DcaContentView.Entity>()
        val pctBadge = arrayListOf<DcaProductDetailContainer.Badge>()
        val highlightedContents = arrayListOf<DcaProductDetailContainer.HighlightedContent>()
        val measurableItemsEntityForDca = arrayListOf<DcaMeasurableList.ItemEntity>()
        val unMeasurableItemsEntityForDca = arrayListOf<DcaUnMeasurableList.ItemEntity>()
        val mixedItemsEntityForDca = arrayListOf<DcaMeasurableList.ItemEntity>()
        val attributesSpecifications = arrayListOf<DcaAccordionView.ModifierAttributes>()

        // Third pass: walks every attribute item of every option value and files it by the
        // attribute's visualType. An item whose visualType matches none of the three codes skips
        // the typed lists but still reaches the highlight and content lists below.
        options?.forEach { productOption ->
            productOption?.productOptionValues?.forEach { productOptionValue ->
                productOptionValue.attributes?.forEach { attributes ->
                    attributes.productAttributeItems?.forEach { attributeContent ->
                        when (attributes.visualType) {
                            // Measurable items keep the option value's optionTypeId as id, so an
                            // item can be traced back to the value that owns it. The measurement
                            // rows come from the item's own items, and a null items list stays
                            // null.
                            Measurability.MEASURABLE.code -> measurableItemsEntityForDca.add(
                                DcaMeasurableList.ItemEntity(
                                    id = productOptionValue.optionTypeId,
                                    name = attributeContent.name,
                                    badge = DcaMeasurableList.Badge(
                                        backgroundColor = attributeContent.backgroundColor,
                                        badgeStartIcon = attributeContent.icon,
                                        textColor = attributeContent.valueTextColor,
                                        unitOfMeasure = attributeContent.unitOfMeasure,
                                        text = attributeContent.value
                                    ),
                                    measurableInformationList = attributeContent.items?.map {
                                        DcaMeasurableList.MeasurableInformation(
                                            name = it.name,
                                            nameTextColor = it.nameTextColor,
                                            value = it.value,
                                            valueTextColor = it.valueTextColor,
                                            unitOfMeasure = it.unitOfMeasure
                                        )
                                    },
                                    nameTextColor = attributeContent.nameTextColor,
                                    visualType = attributes.visualType,
                                    valueTextColor = attributeContent.valueTextColor,
                                    backgroundColor = attributeContent.backgroundColor,
                                    contentName = attributes.name
                                )
                            )

                            // Unmeasurable items carry only the name, icon, colours and attribute
                            // name, with no value or unit.
                            Measurability.UNMEASURABLE.code -> {
                                unMeasurableItemsEntityForDca.add(
                                    DcaUnMeasurableList.ItemEntity(
                                        id = productOptionValue.optionTypeId,
                                        name = attributeContent.name,
                                        icon = attributeContent.icon,
                                        nameTextColor = attributeContent.nameTextColor,
                                        contentName = attributes.name,
                                        backgroundColor = attributeContent.backgroundColor,
                                    )
                                )
                            }

                            // Mixed items reuse the measurable entity type but fill image,
                            // mixedText and mixedUnit instead of a badge.
                            Measurability.MIXED.code -> {
                                mixedItemsEntityForDca.add(
                                    DcaMeasurableList.ItemEntity(
                                        id = productOptionValue.optionTypeId,
                                        name = attributeContent.name,
                                        image = attributeContent.icon,
                                        mixedText = attributeContent.value,
                                        mixedUnit = attributeContent.unitOfMeasure,
                                        visualType = attributes.visualType,
                                        nameTextColor = attributeContent.nameTextColor,
                                        valueTextColor = attributeContent.valueTextColor,
                                        contentName = attributes.name
                                    )
                                )
                            }
                        }

                        // Only the first highlighted content entry of the attribute is checked,
                        // and it is read again for every item of that attribute.
                        val highlightedId =
                            attributes.highlightedProductContent?.firstOrNull()?.itemId
                        // A matching item becomes a badge whose rootId is the owning value's
                        // optionTypeId. Option items later take the first badge whose rootId
                        // equals their own optionTypeId.
                        if (highlightedId == attributeContent.id) {
                            pctBadge.add(
                                DcaProductDetailContainer.Badge(
                                    id = attributeContent.id.toString(),
                                    rootId = productOptionValue.optionTypeId,
                                    text = attributeContent.value,
                                    unitOfMeasure = attributeContent.unitOfMeasure
                                )
                            )
                        }

                        // Added for every item, highlighted or not. value is the item's text
                        // parsed as a number, and text that is not a number gives null, which the
                        // option builders filter out. Example: "250" gives 250.0 and "high" gives
                        // null.
                        highlightedContents.add(
                            DcaProductDetailContainer.HighlightedContent(
                                id = attributeContent.id?.toString(),
                                rootId = productOptionValue.optionTypeId,
                                value = attributeContent.value?.toDoubleOrNull(),
                                optionId = productOptionValue.optionId
                            )
                        )


                        // Added for every item. The option builders read only the first entry, or
                        // the first one whose text is not empty.
                        productsContentTags.add(
                            DcaContentView.Entity(
                                text = attributeContent.value,
                                textColor = attributeContent.valueTextColor,
                                backgroundColor = attributeContent.backgroundColor,
                                startIcon = attributeContent.icon,
                                unitOfMeasure = attributeContent.unitOfMeasure
                            )
                        )
                    }

                    // One entry per attribute of each option value, added after the attribute's
                    // items. It links the attribute id, name and visualType to the value's
                    // optionTypeId.
                    attributesSpecifications.add(
                        DcaAccordionView.ModifierAttributes(
                            productOptionValue.optionTypeId,
                            attributes.id,
                            attributes.name,
                            attributes.visualType
                        )
                    )
                }
            }
        }

        // Product-level pass: records every attribute as a ProductAttributes entry and collects
        // the items named by highlighted ids.
        input.attributes?.forEach { attributes ->
            productAttributesList.add(
                ProductAttributes(
                    id = attributes.id,
                    name = attributes.name,
                    visualType = attributes.visualType
                )
            )

            // idsTypePct is not cleared between attributes, so ids build up over the whole loop.
            attributes.highlightedProductContent?.forEach {
                idsTypePct.add(it.itemId)
            }

            // Each item is tested against every id collected so far, including ids from earlier
            // attributes, and is added once for each equal id. Example: ids [4, 4] and an item
            // with id 4 add that item twice.
            attributes.productAttributeItems?.forEach { productAttrItems ->
                idsTypePct.forEach { id ->
                    if (productAttrItems.id == id) {
                        productsAttributesFiltered.add(productAttrItems)
                    }
                }
            }
        }

        // Second product-level pass, which files attribute items into the three display lists by
        // visualType. Unlike the option-value lists, these entries carry no id, and an attribute
        // with any other visualType adds nothing.
        input.attributes?.forEach { productAttributes ->
            when (productAttributes.visualType) {
                Measurability.MEASURABLE.code -> {
                    productAttributes.productAttributeItems?.forEach { itemsForMeasurable ->
                        productsMeasurableItems.add(
                            DcaMeasurableList.ItemEntity(
                                name = itemsForMeasurable.name,
                                badge = DcaMeasurableList.Badge(
                                    backgroundColor = itemsForMeasurable.backgroundColor,
                                    badgeStartIcon = itemsForMeasurable.icon,
                                    textColor = itemsForMeasurable.valueTextColor,
                                    unitOfMeasure = itemsForMeasurable.unitOfMeasure,
                                    text = itemsForMeasurable.value
                                ),
                                measurableInformationList = itemsForMeasurable.items?.map {
                                    DcaMeasurableList.MeasurableInformation(
                                        name = it.name,
                                        nameTextColor = it.nameTextColor,
                                        value = it.value,
                                        valueTextColor = it.valueTextColor,
                                        unitOfMeasure = it.unitOfMeasure
                                    )
                                },
                                nameTextColor = itemsForMeasurable.nameTextColor,
                                visualType = productAttributes.visualType,
                                valueTextColor = itemsForMeasurable.valueTextColor,
                                backgroundColor = itemsForMeasurable.backgroundColor,
                                contentName = productAttributes.name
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
                                nameTextColor = attributeContent.nameTextColor,
                                contentName = productAttributes.name,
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
                                image = attributeContent.icon,
                                mixedText = attributeContent.value,
                                mixedUnit = attributeContent.unitOfMeasure,
                                visualType = productAttributes.visualType,
                                nameTextColor = attributeContent.nameTextColor,
                                valueTextColor = attributeContent.valueTextColor,
                                contentName = productAttributes.name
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
            text = DcaTagList.TitleKind.CUSTOMIZABLE.label(),
            backgroundColor = ""
        )

        // Null when the product has no made-to-order data. Every check below treats null the same
        // as false.
        val isMto = input.madeToOrder?.isMadeToOrder

        // The text is built by string joining, so a missing tag text or duration shows as "null".
        // With a tag text of "Prep" and a duration of 30, the text is "Prep - 30 ", trailing space
        // included.
        val madeToOrder = DcaTagList.TagItem(
            id = input.id.toString(),
            value = input.id.toString(),
            text = input.madeToOrder?.preparationTagText + " - " + input.madeToOrder?.sameDayDuration?.toInt() + " ",
            backgroundColor = input.madeToOrder?.preparationBgColor,
            icon = BadgeResources.ic_new_clock,
            showIcon = isMto ?: false
        )

        // These parsed start and end times are used only for the isBetween check and as the end
        // time of the time-based promotion entity.
        val startPromotionDate = input.timeBasedPromotion?.start.parseDate("")
        val endPromotionDate = input.timeBasedPromotion?.end.parseDate("")
        val startPromoDateResult = "".parseDate("")
        val endPromoDateResult = "".parseDate("")

        // A product with no tags but with options gets the customizable badge, plus the
        // made-to-order badge when isMto is true. It skips buildTagBadges, so no limit or counter
        // applies. A product with neither tags nor options goes through buildTagBadges, which for
        // an empty tag list gives only the made-to-order badge when isMto is true.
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
            // A product that has tags always goes through the limit logic, whatever hasOptions
            // says.
            buildTagBadges(input.tags, isMto, madeToOrder)
        }

        // options shown directly on the page
        val optionItems = options?.filter {
            // Options hidden as nested stay off the page. Options visible as nested pass this
            // filter and also appear in nestedOptionItems, so they show in both places.
            it?.nestedOptionVisibility != DcaNestedModifiersBottomSheet.NestedVisibility.NOT_VISIBLE_AS_NESTED.typeName()
        }?.map { option ->
            when {
                // Branches test the option type in order. Because options holds no nulls, the null
                // checks always pass, and only an unhandled type falls through to IdentityItem.
                // That keeps this list the same length and order as the filtered options and as
                // pdpTabTitles. Of the four branches, only this one sets highlightedContent on
                // items, to the first content tag even if its text is empty. Neither this branch
                // nor DropDown sets isSelectionMultiple.
                option != null && option.type == FieldType.MultiSelect.value -> {
                    // Each value becomes an OptionGroupView item. isNested is true when the value
                    // is flagged nested and some nestedProductOptions entry has an optionId whose
                    // integer form is among the value's children optionIds. isNestedItemRequired
                    // also needs that entry's isRequired. Example: children optionIds [7] and an
                    // entry whose value optionId is "7" give isNested true.
                    DcaProductDetailContainer.SelectionItem.MultiSelectDetailAttributes(
                        id = option.optionId,
                        requiredItemCount = option.minRequired,
                        maxItemCount = option.maxPermitted,
                        title = option.title,
                        isRequired = option.isRequire == true,
                        data = option.productOptionValues?.map { value ->
                            OptionGroupView.ItemEntity(
                                id = value.optionTypeId,
                                optionId = value.optionId,
                                optionSku = value.optionTypeTitleId,
                                text = value.title,
                                additionalPriceOld = value.specialPrice,
                                additionalPrice = value.price,
                                nestedItemAdditionalPriceOld = value.specialPrice,
                                nestedItemAdditionalPrice = value.price,
                                currency = currency,
                                minRequired = value.minRequired,
                                maxPermitted = value.maxPermitted,
                                selected = value.isDefault ?: false,
                                activeColor = ColorRes.option_selected,
                                passiveColor = ColorRes.option_unselected,
                                foodImage = value.images?.map {
                                    OptionGroupView.ImagesItems(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                attrHighlightedContent = pctBadge.filter { it.rootId == value.optionTypeId }.firstOrNull(),
                                highlightedContent = productsContentTags.firstOrNull(),
                                highlightedContentValue = highlightedContents.filter {
                                    // Keeps only highlight entries owned by this value that carry
                                    // a numeric value.
                                    it.rootId == value.optionTypeId && it.value != null
                                },
                                type = option.type,
                                tagList = value.tags?.map {
                                    // Tags become plain DcaTagList.Tag entries with no id. The
                                    // three modifier lists use a filter whose test ignores the
                                    // element, so each item gets a new list holding the whole
                                    // shared list, not one narrowed to this value.
                                    DcaTagList.Tag(
                                        id = null,
                                        title = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                isNested = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true
                                        },
                                isNestedItemRequired = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true &&
                                                    nested.isRequired == true
                                        },
                                groupPrice = nestedProductOptions.firstOrNull { nested ->
                                    value.children?.any { it.optionId.toString() == nested.productOptionId } == true
                                }?.groupPrice,
                                nestedOptionIds = value.children?.map { it.optionId },
                                measurableListModifier = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableListModifier = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedListModifier = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                modifierAttrsList = attributesSpecifications,
                                tagListLimitNumber = maxTags
                            )
                        },
                        isDiscount = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxNumberPerProductPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        description = option.description,
                        highlightedContentView = productsContentTags.firstOrNull { !it.text.isNullOrEmpty() },
                        highlightedContentValue = highlightedContents.filter {
                            it.rootId == option.optionId && it.value != null
                        },
                        type = option.type,
                        hasBaseGroupPrice = option.hasBaseGroupPrice
                    )
                }

                // DropDown groups build the same structure as MultiSelect, except that no
                // highlightedContent is set on items. groupPrice is taken from the first
                // nestedProductOptions entry whose productOptionId equals the text of one of the
                // value's children optionIds, and is null when none matches.
                option != null && option.type == FieldType.DropDown.value -> {
                    DcaProductDetailContainer.SelectionItem.MultiSelectDetailAttributes(
                        id = option.optionId,
                        requiredItemCount = option.minRequired,
                        maxItemCount = option.maxPermitted,
                        title = option.title,
                        isRequired = option.isRequire == true,
                        data = option.productOptionValues?.map { value ->
                            OptionGroupView.ItemEntity(
                                id = value.optionTypeId,
                                optionId = value.optionId,
                                optionSku = value.optionTypeTitleId,
                                text = value.title,
                                additionalPriceOld = value.specialPrice,
                                additionalPrice = value.price,
                                nestedItemAdditionalPriceOld = value.specialPrice,
                                nestedItemAdditionalPrice = value.price,
                                currency = currency,
                                minRequired = value.minRequired,
                                maxPermitted = value.maxPermitted,
                                selected = value.isDefault ?: false,
                                activeColor = ColorRes.option_selected,
                                passiveColor = ColorRes.option_unselected,
                                foodImage = value.images?.map {
                                    OptionGroupView.ImagesItems(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                attrHighlightedContent = pctBadge.filter { it.rootId == value.optionTypeId }.firstOrNull(),
                                highlightedContentValue = highlightedContents.filter {
                                    it.rootId == value.optionTypeId && it.value != null
                                },
                                type = option.type,
                                tagList = value.tags?.map {
                                    DcaTagList.Tag(
                                        id = null,
                                        title = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                isNested = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true
                                        },
                                isNestedItemRequired = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true &&
                                                    nested.isRequired == true
                                        },
                                groupPrice = nestedProductOptions.firstOrNull { nested ->
                                    value.children?.any { it.optionId.toString() == nested.productOptionId } == true
                                }?.groupPrice,
                                nestedOptionIds = value.children?.map { it.optionId },
                                measurableListModifier = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableListModifier = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedListModifier = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                modifierAttrsList = attributesSpecifications,
                                tagListLimitNumber = maxTags
                            )
                        },
                        isDiscount = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxNumberPerProductPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        description = option.description,
                        highlightedContentView = productsContentTags.firstOrNull { !it.text.isNullOrEmpty() },
                        highlightedContentValue = highlightedContents.filter {
                            it.rootId == option.optionId && it.value != null
                        },
                        type = option.type,
                        hasBaseGroupPrice = option.hasBaseGroupPrice
                    )
                }

                // RadioButton groups build SelectDetailAttributes with accordion items. Unlike the
                // other builders, the item optionId is the group's optionId rather than the
                // value's, and tags become TagItem entries. The group has no requiredItemCount,
                // maxItemCount or type fields.
                option != null && option.type == FieldType.RadioButton.value -> {
                    DcaProductDetailContainer.SelectionItem.SelectDetailAttributes(
                        id = option.optionId,
                        title = option.title,
                        description = option.description,
                        isRequired = option.isRequire == true,
                        data = option.productOptionValues?.map { value ->
                            DcaAccordionView.ItemEntity(
                                id = value.optionTypeId,
                                optionId = option.optionId,
                                optionSku = value.optionTypeTitleId,
                                text = value.title,
                                additionalPriceOld = value.specialPrice,
                                additionalPrice = value.price,
                                nestedItemAdditionalPriceOld = value.specialPrice,
                                nestedItemAdditionalPrice = value.price,
                                currency = currency,
                                minRequired = value.minRequired,
                                maxPermitted = value.maxPermitted,
                                selected = value.isDefault ?: false,
                                activeColor = ColorRes.option_selected,
                                passiveColor = ColorRes.option_unselected,
                                isNested = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true
                                        },
                                isNestedItemRequired = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true &&
                                                    nested.isRequired == true
                                        },
                                groupPrice = nestedProductOptions.firstOrNull { nested ->
                                    value.children?.any { it.optionId.toString() == nested.productOptionId } == true
                                }?.groupPrice,
                                nestedOptionIds = value.children?.map { it.optionId },
                                foodImage = value.images?.map {
                                    DcaAccordionView.ImageItem(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                tagList = value.tags?.map {
                                    // it?.entityId.toString() gives the text "null" when the tag
                                    // or its entityId is null, because toString is defined on
                                    // nullable receivers.
                                    DcaTagList.TagItem(
                                        id = null,
                                        value = it?.entityId.toString(),
                                        text = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                attrHighlightedContent = pctBadge.filter { it.rootId == value.optionTypeId }.firstOrNull(),
                                highlightedContentValue = highlightedContents.filter {
                                    it.rootId == value.optionTypeId && it.value != null
                                },
                                measurableListModifier = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableListModifier = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedListModifier = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                modifierAttrsList = attributesSpecifications,
                                tagListLimitNumber = maxTags
                            )
                        },
                        isDiscount = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxNumberPerProductPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        highlightedContentView = productsContentTags.firstOrNull { !it.text.isNullOrEmpty() },
                        highlightedContentValue = highlightedContents.filter {
                            it.rootId == option.optionId && it.value != null
                        },
                        isSelectionMultiple = option.productOptionValues?.firstOrNull {
                            // True as soon as one value permits more than one pick. Example:
                            // values with maxPermitted 1 and 3 make the group multiple, and values
                            // with 1 and 1 do not.
                            it.maxPermitted.intOrZero() > 1
                        } != null,
                        hasBaseGroupPrice = option.hasBaseGroupPrice
                    )
                }

                // Checkbox groups match MultiSelect, except that they set isSelectionMultiple and
                // leave highlightedContent unset on items.
                option != null && option.type == FieldType.Checkbox.value -> {
                    DcaProductDetailContainer.SelectionItem.MultiSelectDetailAttributes(
                        id = option.optionId,
                        requiredItemCount = option.minRequired,
                        maxItemCount = option.maxPermitted,
                        title = option.title,
                        isRequired = option.isRequire == true,
                        data = option.productOptionValues?.map { value ->
                            OptionGroupView.ItemEntity(
                                id = value.optionTypeId,
                                optionId = value.optionId,
                                optionSku = value.optionTypeTitleId,
                                text = value.title,
                                additionalPriceOld = value.specialPrice,
                                additionalPrice = value.price,
                                nestedItemAdditionalPriceOld = value.specialPrice,
                                nestedItemAdditionalPrice = value.price,
                                currency = currency,
                                minRequired = value.minRequired,
                                maxPermitted = value.maxPermitted,
                                selected = value.isDefault ?: false,
                                activeColor = ColorRes.option_selected,
                                passiveColor = ColorRes.option_unselected,
                                foodImage = value.images?.map {
                                    OptionGroupView.ImagesItems(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                attrHighlightedContent = pctBadge.filter { it.rootId == value.optionTypeId }.firstOrNull(),
                                highlightedContentValue = highlightedContents.filter {
                                    it.rootId == value.optionTypeId && it.value != null
                                },
                                type = option.type,
                                tagList = value.tags?.map {
                                    DcaTagList.Tag(
                                        id = null,
                                        title = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                isNested = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true
                                        },
                                isNestedItemRequired = value.nested == true && nestedProductOptions.isNotEmpty() &&
                                        nestedProductOptions.any { nested ->
                                            value.children?.map { it.optionId }
                                                ?.contains(nested.productOptionValue?.optionId?.toIntOrNull()) == true &&
                                                    nested.isRequired == true
                                        },
                                groupPrice = nestedProductOptions.firstOrNull { nested ->
                                    value.children?.any { it.optionId.toString() == nested.productOptionId } == true
                                }?.groupPrice,
                                nestedOptionIds = value.children?.map { it.optionId },
                                measurableListModifier = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableListModifier = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedListModifier = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                modifierAttrsList = attributesSpecifications,
                                tagListLimitNumber = maxTags
                            )
                        },
                        isDiscount = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxNumberPerProductPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        description = option.description,
                        highlightedContentView = productsContentTags.firstOrNull { !it.text.isNullOrEmpty() },
                        highlightedContentValue = highlightedContents.filter {
                            it.rootId == option.optionId && it.value != null
                        },
                        type = option.type,
                        isSelectionMultiple = option.productOptionValues?.firstOrNull {
                            it.maxPermitted.intOrZero() > 1
                        } != null,
                        hasBaseGroupPrice = option.hasBaseGroupPrice
                    )
                }

                else -> {
                    // Reached only for types outside the four handled here. The placeholder keeps
                    // this option's position in the list.
                    DcaProductDetailContainer.SelectionItem.IdentityItem()
                }
            }
        }

        // options that are shown inside nested modifiers
        val nestedOptionItems = options?.filter {
            // Only options in one of the two nested visibility modes form nested selections. These
            // are the same modes that were accepted when nestedProductOptions was filled.
            it?.nestedOptionVisibility == DcaNestedModifiersBottomSheet.NestedVisibility.NOT_VISIBLE_AS_NESTED.typeName() ||
                    it?.nestedOptionVisibility == DcaNestedModifiersBottomSheet.NestedVisibility.VISIBLE_AS_NESTED.typeName()
        }?.map { option ->
            when {
                // Items come from nestedProductOptions entries whose productOptionId equals this
                // group's optionId, not from option.productOptionValues. So only values reached
                // through a nested link are listed, in the order they were found.
                option != null && option.type == FieldType.Checkbox.value -> {
                    // Besides the value's own limits, each item takes minRequiredForNested and
                    // maxPermittedForNested from the entry. isNested is fixed to false, so a
                    // nested item opens no further level, and the nestedItemAdditionalPrice fields
                    // are left unset here.
                    DcaProductDetailContainer.SelectionItem.MultiSelectDetailAttributes(
                        id = option.optionId,
                        requiredItemCount = option.minRequired,
                        maxItemCount = option.maxPermitted,
                        title = option.title,
                        isRequired = option.isRequire == true,
                        data = nestedProductOptions.filter { it.productOptionId == option.optionId }.map { nested ->
                            OptionGroupView.ItemEntity(
                                id = nested.productOptionValue?.optionTypeId,
                                optionId = nested.productOptionId,
                                optionSku = nested.productOptionValue?.optionTypeTitleId,
                                text = nested.productOptionValue?.title,
                                additionalPriceOld = nested.productOptionValue?.specialPrice,
                                additionalPrice = nested.productOptionValue?.price,
                                currency = currency,
                                minRequired = nested.productOptionValue?.minRequired,
                                maxPermitted = nested.productOptionValue?.maxPermitted,
                                minRequiredForNested = nested.minRequired,
                                maxPermittedForNested = nested.maxPermitted,
                                selected = nested.productOptionValue?.isDefault ?: false,
                                activeColor = ColorRes.option_selected,
                                passiveColor = ColorRes.option_unselected,
                                foodImage = nested.productOptionValue?.images?.map {
                                    OptionGroupView.ImagesItems(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                attrHighlightedContent = pctBadge.filter {
                                    it.rootId == nested.productOptionValue?.optionTypeId
                                }.firstOrNull(),
                                highlightedContent = productsContentTags.firstOrNull(),
                                highlightedContentValue = highlightedContents.filter {
                                    it.rootId == nested.productOptionValue?.optionTypeId && it.value != null
                                },
                                tagList = nested.productOptionValue?.tags?.map {
                                    DcaTagList.Tag(
                                        id = null,
                                        title = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                isNested = false,
                                measurableListModifier = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableListModifier = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedListModifier = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                modifierAttrsList = attributesSpecifications,
                                tagListLimitNumber = maxTags
                            )
                        },
                        isDiscount = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxNumberPerProductPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        description = option.description,
                        highlightedContentView = productsContentTags.firstOrNull { !it.text.isNullOrEmpty() },
                        highlightedContentValue = highlightedContents.filter {
                            it.rootId == option.optionId && it.value != null
                        },
                        type = option.type,
                        isSelectionMultiple = option.productOptionValues?.firstOrNull {
                            it.maxPermitted.intOrZero() > 1
                        } != null,
                        hasBaseGroupPrice = option.hasBaseGroupPrice
                    )
                }

                // Nested radio groups mirror the nested checkbox groups, but with accordion items
                // and no type field. These two are the only types handled for nested selections.
                option != null && option.type == FieldType.RadioButton.value -> {
                    DcaProductDetailContainer.SelectionItem.SelectDetailAttributes(
                        id = option.optionId,
                        title = option.title,
                        description = option.description,
                        isRequired = option.isRequire == true,
                        data = nestedProductOptions.filter { it.productOptionId == option.optionId }.map { nested ->
                            DcaAccordionView.ItemEntity(
                                id = nested.productOptionValue?.optionTypeId,
                                optionId = nested.productOptionId,
                                optionSku = nested.productOptionValue?.optionTypeTitleId,
                                text = nested.productOptionValue?.title,
                                additionalPriceOld = nested.productOptionValue?.specialPrice,
                                additionalPrice = nested.productOptionValue?.price,
                                currency = currency,
                                minRequired = nested.productOptionValue?.minRequired,
                                maxPermitted = nested.productOptionValue?.maxPermitted,
                                minRequiredForNested = nested.minRequired,
                                maxPermittedForNested = nested.maxPermitted,
                                selected = nested.productOptionValue?.isDefault ?: false,
                                activeColor = ColorRes.option_selected,
                                passiveColor = ColorRes.option_unselected,
                                isNested = false,
                                foodImage = nested.productOptionValue?.images?.map {
                                    DcaAccordionView.ImageItem(it?.id, it?.color, it?.label, it?.disabled, it?.url)
                                },
                                tagList = nested.productOptionValue?.tags?.map {
                                    DcaTagList.TagItem(
                                        id = null,
                                        value = it?.entityId.toString(),
                                        text = it?.name,
                                        backgroundColor = it?.tagColor,
                                        textColor = it?.textColor
                                    )
                                },
                                attrHighlightedContent = pctBadge.filter {
                                    it.rootId == nested.productOptionValue?.optionTypeId
                                }.firstOrNull(),
                                highlightedContentValue = highlightedContents.filter {
                                    it.rootId == nested.productOptionValue?.optionTypeId && it.value != null
                                },
                                measurableListModifier = measurableItemsEntityForDca.filter { measurableItemsEntityForDca.isNotEmpty() },
                                unMeasurableListModifier = unMeasurableItemsEntityForDca.filter { unMeasurableItemsEntityForDca.isNotEmpty() },
                                mixedListModifier = mixedItemsEntityForDca.filter { mixedItemsEntityForDca.isNotEmpty() },
                                modifierAttrsList = attributesSpecifications,
                                tagListLimitNumber = maxTags
                            )
                        },
                        isDiscount = option.isDiscount,
                        specialPrice = option.specialPrice,
                        price = option.price,
                        currency = currency,
                        maxNumberPerProductPerModifierGroup = Session.provideStoreConfig()?.maxNumberPerProductPerModifierGroup,
                        highlightedContentView = productsContentTags.firstOrNull { !it.text.isNullOrEmpty() },
                        highlightedContentValue = highlightedContents.filter {
                            it.rootId == option.optionId && it.value != null
                        },
                        isSelectionMultiple = option.productOptionValues?.firstOrNull {
                            it.maxPermitted.intOrZero() > 1
                        } != null,
                        hasBaseGroupPrice = option.hasBaseGroupPrice
                    )
                }

                else -> {
                    // Nested options of any other type, including MultiSelect and DropDown, become
                    // placeholders.
                    DcaProductDetailContainer.SelectionItem.IdentityItem()
                }
            }
        }

        val timeBasedPromotion = input.timeBasedPromotion
        // A promotion entity is built only when the promotion exists, isTimeBased is true, its
        // level is not the cart area, and isBetween holds for the parsed start and end. Otherwise
        // the page gets null.
        val timeBasedPromotionEntity = if (timeBasedPromotion != null && timeBasedPromotion.isTimeBased == true
            && timeBasedPromotion.level != SuggestedProductArea.CART.area
            && startPromotionDate.isBetween(endPromotionDate)
        ) {
            // Arguments are passed by position: caption, parsed end time, level and price.
            DcaTimeBasedPromotionView.Entity(
                timeBasedPromotion.caption,
                endPromotionDate,
                timeBasedPromotion.level,
                timeBasedPromotion.price
            )
        } else {
            null
        }

        val productTimeBasedPromo = if (startPromoDateResult.isBetween(endPromoDateResult)) {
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
            price = if (input.specialPrice == null) input.price else input.specialPrice,
            oldPrice = input.price,
            currency = currency,
            selections = optionItems,
            nestedSelections = nestedOptionItems,
            gallery = input.gallery?.images?.map {
                // Each gallery image supplies url and videoUrl, and the two remaining slider
                // fields are left null.
                DcaVideoImageSlider.ItemEntity(it.url, it.videoUrl, null, null)
            },
            isTextEnabled = input.taxInfo?.isTaxEnabled,
            taxCode = input.taxInfo?.taxCode,
            brandName = input.brandInfo?.name,
            brandLogo = input.brandInfo?.logo,
            tags = tagBadges,
            sameDayDuration = input.madeToOrder?.sameDayDuration,
            nextDayDuration = input.madeToOrder?.nextDayDuration,
            timeBasedPromotion = timeBasedPromotionEntity,
            isPriceBasedSelection = input.isPriceBasedSelection,
            horizontalPdpTagList = input.attributes?.map {
                // One horizontal tag per product attribute name, in attribute order.
                DcaHorizontalPdpTagList.ItemEntity(it.name)
            },
            measurableList = productsMeasurableItems,
            unMeasurableList = productsUnMeasurableItems,
            mixedList = productsMixedItems,
            contentTypeTagList = productsAttributesFiltered.map {
                // Content tags come from the product attribute items that matched highlighted ids,
                // with duplicates kept.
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
            pdpTabTitles = options?.filter { it?.nestedOptionVisibility != DcaNestedModifiersBottomSheet.NestedVisibility.NOT_VISIBLE_AS_NESTED.typeName() }
                ?.map {
                    // Tabs use the same filter and order as optionItems, so tab i and selection i
                    // describe the same option. productOptionIdList below drops null optionIds, so
                    // it can be shorter than the tabs.
                    DcaSelectableTabs.ItemEntity(
                        id = it?.optionId,
                        title = it?.title,
                        isSelectionMandatory = it?.isRequire == true
                    )
                },
            productOptionIdList = options?.mapNotNull { it?.optionId },
            productAttributes = productAttributesList.filter { productAttributesList.isNotEmpty() }
                .toMutableList(),
            highLightedContentView = productsContentTags.firstOrNull { !it.text.isNullOrEmpty() },
            preOrderStartTime = input.availabilityStartTime.formatDeliveryTime(context.get()),
            availabilityStatus = input.availabilityStatus,
            availabilityStartTime = input.availabilityStartTime,
            branchId = input.brandInfo?.branchId?.toString(),
            isMadeToOrder = input.madeToOrder?.isMadeToOrder,
            isDiscount = input.isDiscount,
            promotion = productTimeBasedPromo,
            isLoyaltyPointsAvailable = Session.canDisplayProductEarningPoints()
        )

        // Add attributes
        output.attributes.putString("name", input.brandInfo?.name ?: Session.provideBrand())
        // Extra values are stored under fixed keys after construction. The name falls back to the
        // session brand when the brand info has no name, while logo, both categories and the
        // analytic name are stored as they are, null included.
        output.attributes.putString("logo", input.brandInfo?.logo)
        output.attributes.putString("category", input.getTopCategory())
        output.attributes.putString("category2", input.getBottomCategory())
        output.attributes.putString("analytic_name", input.analyticalData?.name)
        return output
    }


    /**
     * Fixed id and value strings for the counter and collapse badges built in buildTagBadges. They
     * are the same for every product mapped.
     */
    companion object {
        private const val ITEM_COUNTER_ID = "tags_limit_badge_id"
        private const val TAGS_COLLAPSE_ID = "collapse_badge_id"
    }


}
