/*
 * Turns an SDK catalog into a catalog container entity: a header, an optional promo card and a
 * capped list of product rows. Each row is built in one pass. It collects fixed tags (nutrition,
 * customizable, made-to-order), appends the product's own tags, then adds a count badge and a
 * collapse badge when the store tag limit is exceeded. The same product data decides the row state
 * and an optional time-based promotion entity. String attributes are then written onto the
 * finished item.
 */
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
import app.ui.ext.countLabel as formatCount
import app.ui.ext.joinValues
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.sdk.model.product.ProductTag
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity as CatalogGroup
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity.Header as CatalogGroupHeader
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer.ItemEntity.Promo as Promo2
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList.Tag
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList.TitleKind as TagType
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.Badge
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ItemState
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList.ProductItem
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView.Entity as PromotionTimeInfo
import java.lang.ref.WeakReference

/**
 * Holds the currency shown on every row and a weak Context reference, used here only to format the
 * delivery-time text. It also holds the mapper that builds nutrition details from a product's
 * attribute list.
 */
class ProductCatalogMapper(
    private val currency: String?,
    private val context: WeakReference<Context>,
    private val nutritionMapper: Mapper<List<ProductAttribute>?, NutritionInfo?>,
) : Mapper<Catalog, CatalogGroup> {

    /**
     * Items are capped at the SDK's homeProductLimit, falling back to the catalog's own size when
     * that is null. For example, a limit of 4 with 10 items yields the first 4 rows. A null items
     * list gives null items. hasActionButton is always false.
     */
    override fun apply(input: Catalog): CatalogGroup = CatalogGroup(
        id = input.id,
        header = CatalogGroupHeader(
            id = input.id?.toInt(),
            title = input.header?.title,
            totalCount = input.header?.totalCount,
            hasActionButton = false,
            titleDesc = input.header?.description,
            titleDescTrimSize = input.header?.descriptionCharacterLimit,
        ),
        promo = if (input.promo != null) {
            // The promo card is built only when the catalog carries a promo, and it always uses
            // the shared promo badge icon whatever the promo type.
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
                icon = BadgeResources.promoBadge,
            )
        } else {
            null
        },
        items = input.items?.take((DcaSdk.getInstance().homeProductLimit ?: input.items?.size).intOrZero())?.map { product ->
            val productTags = product.tags as? MutableList<ProductTag>
            // allTags ends up with fixed tags first, then the product's own tags. When the limit
            // is exceeded, the count badge is inserted at the limit index and the collapse badge
            // is appended last.
            val allTags = mutableListOf<Tag>()

            val isMTO = product.madeToOrder?.isMadeToOrder
            // fixedTags are added on top of the store tag limit, so they always sit before the
            // count badge.
            val fixedTags = mutableListOf<Tag>()

            // The last attribute with a matching highlighted value provides the nutrition tag
            val nutritionInfo = product.attributes?.map {
                // Only the first highlighted entry of each attribute is used: its itemId selects
                // the matching attribute item. Attributes without a match give null and are
                // dropped by filterNotNull.
                val hci = it.highlightedProductContent?.firstOrNull()
                val itemId = hci?.itemId
                val pc =
                    it.productAttributeItems?.firstOrNull { productContent -> productContent.id == itemId }

                // The tag title joins the content value with its unit of measure. The nutrition
                // details come from the whole attribute list, not just this attribute.
                pc?.let { content ->
                    val subTitle = content.value?.joinValues(
                        value = content.unitOfMeasure,
                    )
                    Tag(
                        id = "kcal",
                        type = "kcal",
                        title = subTitle,
                        icon = DrawableIds.ic_kcal,
                        withBackground = true,
                        withBorder = true,
                        showLeadingIcon = true,
                        nutritionInfo = nutritionMapper.apply(product.attributes),
                    )
                }
            }?.filterNotNull()?.lastOrNull()
            // A kcal tag with a null or empty title is left out of fixedTags, though its title
            // still feeds the row badge. A non-empty title implies a non-null tag, so the !!
            // cannot throw.
            if (!nutritionInfo?.title.isNullOrEmpty()) {
                fixedTags.add(nutritionInfo!!)
            }

            // The customizable tag is added only when hasOptions is true; false and null add
            // nothing.
            product.hasOptions?.let {
                if (it) {
                    fixedTags.add(
                        element = Tag(
                            id = null,
                            type = null,
                            title = TagType.CUSTOMIZABLE.label(),
                        ),
                    )
                }
            }
            // The made-to-order tag goes into fixedTags and is also kept in mtoTag so the item
            // receives it separately. It carries madeToOrder's preparation text and colour plus
            // the same-day and next-day durations.
            val mtoTag = if (isMTO == true) {
                Tag(
                    id = TagType.MTO.label(),
                    type = TagType.MTO.label(),
                    title = product.madeToOrder.preparationTagText,
                    backgroundColor = product.madeToOrder.preparationBgColor,
                    iconId = BadgeResources.ic_mto,
                    isMadeToOrder = true,
                    sameDayDuration = product.madeToOrder.sameDayDuration,
                    nextDayDuration = product.madeToOrder.nextDayDuration,
                ).also { fixedTags.add(it) }
            } else {
                null
            }

            allTags.addAll(fixedTags)
            // The as? cast above yields null when tags is not a MutableList, and then no product
            // tags are appended here. Each product tag keeps only its name and colours.
            productTags?.forEach { pt ->
                allTags.add(
                    Tag(
                        id = null,
                        type = null,
                        title = pt.name,
                        backgroundColor = pt.color,
                        textColor = pt.textColor,
                    ),
                )
            }

            // Fixed tags are always shown; beyond the store limit the rest collapse behind a count badge
            val maxTagLimit = Session.provideStoreConfig()?.maxTagForProduct.intOrZero().let { if (it == 0) 0 else it + fixedTags.size }
            // Example: a store limit of 2 with 2 fixed tags gives maxTagLimit 4. With 3 product
            // tags, allTags holds 5 entries and 5 > 4, so a badge built from formatCount(1) is
            // inserted at index 4 and the collapse badge is appended, giving 7 entries. A store
            // limit of 0 keeps maxTagLimit at 0, which adds neither badge.
            if (maxTagLimit != 0 && allTags.size.intOrZero() > maxTagLimit) {
                // The hidden count is computed before the insert, so it covers only the tags past
                // the limit.
                allTags.add(
                    maxTagLimit,
                    Tag(
                        id = "tags_limit_badge_id",
                        type = "tags_limit_badge_id",
                        title = formatCount(allTags.size - maxTagLimit),
                        withBackground = true,
                        withBorder = true,
                    ),
                )
                // The collapse badge has no title and always goes at the very end of the list.
                allTags.add(
                    Tag(
                        id = "collapse_badge_id",
                        type = "collapse_badge_id",
                        title = null,
                        trailingIconId = BadgeResources.ic_collapse,
                        withBorder = true,
                    ),
                )
            }

            // Both dates are parsed even when there is no promotion. They are used only by the
            // promotion window check further down.
            val startDate = product.timeBasedPromotion?.start.parseDate("")
            val endDate = product.timeBasedPromotion?.end.parseDate("")

            // specialPrice is shown as the price and the regular price as oldPrice.
            ProductItem(
                sku = product.sku,
                title = product.name,
                id = product.id,
                favoriteId = product.favoriteId,
                description = product.description,
                price = product.specialPrice,
                stateText = product.availabilityStartTime.formatDeliveryTime(context.get()),
                oldPrice = product.price,
                currency = currency,
                thumbnail = product.listImageUrl(),
                hasOptions = product.hasOptions,
                state = when {
                    // Branches are checked in order, so an unavailable product shows ERROR even
                    // when it is a pre-order or time-based item. A time-based promotion at cart
                    // level falls through to DEFAULT.
                    product.isAvailable == false -> ItemState.ERROR
                    product.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code -> {
                        ItemState.PREORDER
                    }

                    // This state check ignores the start and end dates, whereas the promotion
                    // entity below also requires startDate.isBetween(endDate).
                    product.timeBasedPromotion?.isTimeBased == true &&
                        product.timeBasedPromotion.level != SuggestedProductArea.CART.area -> {
                        ItemState.TIME_BASED_PROMOTION
                    }

                    else -> ItemState.DEFAULT
                },
                isFavorite = product.isFavorite,
                buttonIcon = BadgeResources.defaultBadge,
                tagList = allTags,
                maxTagLimit = maxTagLimit,
                availabilityStartTime = product.availabilityStartTime,
                isMadeToOrder = isMTO,
                timeBasedPromotion = if (product.timeBasedPromotion?.isTimeBased == true &&
                    product.timeBasedPromotion.level != SuggestedProductArea.CART.area &&
                    startDate.isBetween(endDate)
                ) {
                    // The entity is attached only for non-cart time-based promotions whose dates
                    // pass isBetween. It carries the parsed end date and starts with the timer
                    // value hidden.
                    PromotionTimeInfo(
                        caption = product.timeBasedPromotion.caption,
                        endDate = endDate,
                        level = product.timeBasedPromotion.level,
                        price = product.timeBasedPromotion.price,
                        isTimerValueDisplayed = false,
                    )
                } else {
                    // nutritionPopUp calls the nutrition mapper again on the same attributes,
                    // apart from the call made for the kcal tag. The badge text reuses the kcal
                    // tag title and may be null.
                    null
                },
                isPriceBasedSelection = product.isPriceBasedSelection,
                badge2 = Badge(
                    text = nutritionInfo?.title,
                    badgeStartIcon = DrawableIds.ic_kcal,
                ),
                nutritionPopUp = nutritionMapper.apply(product.attributes),
                subtitle = product.productSummaryText(),
                mtoTag = mtoTag,
            ).apply {
                // The brand name falls back to the session brand when the product has no brand
                // info, while the logo has no fallback.
                attributes.putString("name", product.brandInfo?.name ?: Session.provideBrand())
                attributes.putString("logo", product.brandInfo?.logo)
                attributes.putString("category", product.getTopCategory())
                attributes.putString("category2", product.getBottomCategory())
                attributes.putString("analytic_name", product.analyticalData?.name)
            }
        },
        image = input.image,
    )
}
