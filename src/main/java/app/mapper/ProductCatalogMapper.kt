package app.mapper

import android.content.Context
import app.commerce.formatDeliveryTime
import app.commerce.isBetween
import app.commerce.productSummaryText
import app.extensions.intOrZero
import app.extensions.parseDate
import app.checkout5.AvailabilityStatus
import app.checkout5.NutritionInfo
import app.mapper.Mapper
import app.resources2.BadgeResources
import app.resources2.DcaSdk
import app.res.DrawableIds
import app.ui.ext.formatCount
import app.ui.ext.joinValues
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.sdk.model.product.ProductTag
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity as CatalogGroup
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity.Header as CatalogGroupHeader
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity.Promo as Promo2
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList.TagItem
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList.TagType
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.Badge
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ItemState
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ProductItem
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView.PromotionTimeInfo
import java.lang.ref.WeakReference

class ProductCatalogMapper(
    private val currency: String?,
    private val context: WeakReference<Context>,
    private val nutritionMapper: Mapper<List<ProductAttribute>?, NutritionInfo?>,
) : Mapper<Catalog, CatalogGroup> {

    override fun apply(input: Catalog): CatalogGroup = CatalogGroup(
        id = input.id,
        header = CatalogGroupHeader(
            id = input.id?.toInt(),
            title = input.header?.title,
            totalCount = input.header?.totalCount,
            isExpanded = false,
            description = input.header?.description,
            descriptionCharacterLimit = input.header?.descriptionCharacterLimit,
        ),
        promo2 = if (input.promo != null) {
            Promo2(
                title = input.promo.title,
                subtitle = input.promo.subtitle,
                actionUrl = input.promo.actionUrl,
                actionTitle = input.promo.actionTitle,
                promoType = input.promo.promoType,
                promoCode = input.promo.promoCode,
                color = input.promo.color,
                imageUrl = input.promo.imageUrl,
                description = input.promo.description,
                promoBadge = BadgeResources.promoBadge,
            )
        } else {
            null
        },
        items = input.items?.take((DcaSdk.getInstance().homeProductLimit ?: input.items?.size).intOrZero())?.map { product ->
            val productTags = product.tags as? MutableList<ProductTag>
            val allTags = mutableListOf<TagItem>()

            val isMTO = product.madeToOrder?.isMadeToOrder
            val fixedTags = mutableListOf<TagItem>()

            // The last attribute with a matching highlighted value provides the nutrition tag
            val nutritionInfo = product.attributes?.map {
                val hci = it.highlightedProductContent?.firstOrNull()
                val itemId = hci?.itemId
                val pc =
                    it.productAttributeItems?.firstOrNull { productContent -> productContent.id == itemId }

                pc?.let { content ->
                    val subTitle = content.value?.joinValues(
                        unitName = content.unitOfMeasure,
                    )
                    TagItem(
                        id = "kcal",
                        type = "kcal",
                        subTitle = subTitle,
                        leadingIconId = DrawableIds.ic_kcal,
                        showTitle = true,
                        showSubTitle = true,
                        showLeadingIcon = true,
                        nutritionInfo = nutritionMapper.apply(product.attributes),
                    )
                }
            }?.filterNotNull()?.lastOrNull()
            if (!nutritionInfo?.title.isNullOrEmpty()) {
                fixedTags.add(nutritionInfo!!)
            }

            product.hasOptions?.let {
                if (it) {
                    fixedTags.add(
                        element = TagItem(
                            id = null,
                            type = null,
                            subTitle = TagType.CUSTOMIZABLE.label,
                        ),
                    )
                }
            }
            val mtoTag = if (isMTO == true) {
                TagItem(
                    id = TagType.MTO.label,
                    type = TagType.MTO.label,
                    subTitle = product.madeToOrder.preparationTagText,
                    bgColor = product.madeToOrder.preparationBgColor,
                    iconId = BadgeResources.ic_mto,
                    showIcon = true,
                    sameDayDuration = product.madeToOrder.sameDayDuration,
                    nextDayDuration = product.madeToOrder.nextDayDuration,
                ).also { fixedTags.add(it) }
            } else {
                null
            }

            allTags.addAll(fixedTags)
            productTags?.forEach { pt ->
                allTags.add(
                    TagItem(
                        id = null,
                        type = null,
                        subTitle = pt.name,
                        bgColor = pt.color,
                        subTitleBackgroundColor = pt.textColor,
                    ),
                )
            }

            // Fixed tags are always shown; beyond the store limit the rest collapse behind a count badge
            val maxTagLimit = Session.provideStoreConfig()?.maxTagForProduct.intOrZero() + fixedTags.size
            if (maxTagLimit != 0 && allTags.size.intOrZero() > maxTagLimit) {
                allTags.add(
                    maxTagLimit,
                    TagItem(
                        id = "tags_limit_badge_id",
                        type = "tags_limit_badge_id",
                        subTitle = formatCount(allTags.size - maxTagLimit),
                        showTitle = true,
                        showSubTitle = true,
                    ),
                )
                allTags.add(
                    TagItem(
                        id = "collapse_badge_id",
                        type = "collapse_badge_id",
                        subTitle = null,
                        trailingIconId = BadgeResources.ic_collapse,
                        showSubTitle = true,
                    ),
                )
            }

            val startDate = parseDate(product.timeBasedPromotion?.start, "")
            val endDate = parseDate(product.timeBasedPromotion?.end, "")

            ProductItem(
                sku = product.sku,
                name = product.name,
                id = product.id,
                favoriteId = product.favoriteId,
                description = product.description,
                price = product.specialPrice,
                availabilityText = formatDeliveryTime(product.availabilityStartTime, context.get()),
                displayPrice = product.price,
                currencySymbol = currency,
                imageUrl = product.listImageUrl(),
                hasOptions = product.hasOptions,
                state = when {
                    product.isAvailable == false -> ItemState.ERROR
                    product.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code -> {
                        ItemState.PREORDER
                    }

                    product.timeBasedPromotion?.isTimeBased == true &&
                        product.timeBasedPromotion.level != SuggestedProductArea.CART.area -> {
                        ItemState.TIME_BASED_PROMOTION
                    }

                    else -> ItemState.DEFAULT
                },
                isFavorite = product.isFavorite,
                badge = BadgeResources.defaultBadge,
                tags = allTags,
                maxTagLimit = maxTagLimit,
                availabilityTime = product.availabilityStartTime,
                isMadeToOrder = isMTO,
                timeBasedPromotion = if (product.timeBasedPromotion?.isTimeBased == true &&
                    product.timeBasedPromotion.level != SuggestedProductArea.CART.area &&
                    startDate.isBetween(endDate)
                ) {
                    PromotionTimeInfo(
                        caption = product.timeBasedPromotion.caption,
                        endDate = endDate,
                        level = product.timeBasedPromotion.level,
                        offerPrice = product.timeBasedPromotion.price,
                        isExpired = false,
                    )
                } else {
                    null
                },
                isPriceBasedSelectionType = product.isPriceBasedSelection,
                badge2 = Badge(
                    title = nutritionInfo?.title,
                    icon = DrawableIds.ic_kcal,
                ),
                nutritionInfo = nutritionMapper.apply(product.attributes),
                totalPriceText = product.productSummaryText(),
                mtoTag = mtoTag,
            ).apply {
                attributes.putString("name", product.brandInfo?.name ?: Session.provideBrand())
                attributes.putString("logo", product.brandInfo?.logo)
                attributes.putString("category", product.topCategory)
                attributes.putString("category2", product.bottomCategory)
                attributes.putString("analytic_name", product.analyticalData?.name)
            }
        },
        image = input.image,
    )
}
