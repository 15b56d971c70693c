package app.mapper2

import app.checkout5.AvailabilityStatus
import app.checkout5.NutritionInfo
import app.commerce.isBetween
import app.extensions.intOrZero
import app.extensions.parseDate
import app.mapper.Mapper
import app.res.DrawableIds
import app.resources2.BadgeResources
import app.ui.ext.NumberUtils
import app.ui.ext.joinValues
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.sdk.model.product.ProductTag
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import com.ralralor.dca.uipack.components.tbp.DcaTimeBasedPromotionView

// ─────────────────────────────────────────────────────────────────────────────
// ProductMapper
//
// Maps Product → DcaProductList.ProductItem.
// ─────────────────────────────────────────────────────────────────────────────
class ProductMapper(
    private val currency: String?,
    private val nutritionMapper: Mapper<List<ProductAttribute>, NutritionInfo>,
) : Mapper<Product?, DcaProductList.ProductItem?> {

    companion object {}

    class ProductTagComparator : Comparator<ProductTag> {
        override fun compare(o1: ProductTag, o2: ProductTag): Int =
            compareValues(o1.sortOrder, o2.sortOrder)
    }

    override fun apply(input: Product?): DcaProductList.ProductItem? {
        val productTags = input?.tags?.sortedWith(ProductTagComparator())
        val tags        = mutableListOf<DcaTagList.TagItem>()
        val isMadeToOrder = input?.madeToOrder?.isMadeToOrder

        val specificTags = mutableListOf<DcaTagList.TagItem>()

        // ── Customizable badge ────────────────────────────────────────────
        if (input?.hasOptions == true) {
            specificTags.add(
                DcaTagList.TagItem(id = null, value = null, labelEn = DcaTagList.TagKind.CUSTOMIZABLE.label)
            )
        }

        // ── MTO badge ─────────────────────────────────────────────────────
        val madeToOrder = if (isMadeToOrder == true) {
            DcaTagList.TagItem(
                id             = DcaTagList.TagKind.MTO.label,
                value          = DcaTagList.TagKind.MTO.label,
                labelEn        = input?.madeToOrder?.preparationTagText,
                bgHex          = input?.madeToOrder?.preparationBgColor,
                drawable       = BadgeResources.mtoIconRes,
                isMadeToOrder  = isMadeToOrder == true,
                forSameDay     = input?.madeToOrder?.sameDayDuration,
                forNextDay     = input?.madeToOrder?.nextDayDuration,
            ).also { specificTags.add(it) }
        } else null

        tags.addAll(specificTags)

        // ── Product tags ──────────────────────────────────────────────────
        productTags?.forEach { tag ->
            tags.add(
                DcaTagList.TagItem(
                    id            = null,
                    value         = null,
                    labelEn       = tag.name,
                    bgHex         = tag.color,
                    isMadeToOrder = false,
                    textHex       = tag.textColor,
                )
            )
        }

        // ── Tag limit badge + collapse badge ──────────────────────────────
        val max: Int = (Session.provideStoreConfig()?.maxTagForProduct.intOrZero()) + specificTags.size
        if (max != 0 && tags.size.intOrZero() > max) {
            val extraCount = tags.size - max
            tags.add(
                index = max, // add limit badge
                element = DcaTagList.TagItem(
                    id             = "tags_limit_badge_id",
                    value          = "tags_limit_badge_id",
                    labelEn        = NumberUtils.formatCount(extraCount),
                    isLimitBadge   = true,
                    isLocallyAdded = true,
                )
            )
            tags.add(
                DcaTagList.TagItem(
                    id               = "collapse_badge_id",
                    value            = "collapse_badge_id",
                    labelEn          = null,
                    trailingDrawable = BadgeResources.collapseIconRes,
                    isLocallyAdded   = true,
                ) // add collapse badge
            )
        }

        // ── Time-based promotion ──────────────────────────────────────────
        val start    = input?.timeBasedPromotion?.start.parseDate("")
        val end      = input?.timeBasedPromotion?.end.parseDate("")

        // ── List badge (highlighted attribute; the last match wins) ───────
        var listBadge: DcaProductList.Badge? = null
        input?.attributes?.map { attr ->
            val id      = attr.highlightedProductContent?.firstOrNull()?.itemId
            attr.productAttributeItems?.find { it.id == id }?.let { item ->
                listBadge = DcaProductList.Badge(
                    labelEn  = item.value?.joinValues(item.unitOfMeasure),
                    drawable = DrawableIds.attributeBadgeIcon,
                )
            }
        }

        return input?.let {
            DcaProductList.ProductItem(
                id               = it.id.toString(),
                favoriteId       = it.favoriteId,
                sku              = it.sku,
                name             = it.name,
                restaurantName   = it.brandInfo?.name,
                description      = it.description,
                discount         = it.specialPrice,
                displayCount     = it.qty ?: 0,
                price            = it.price,
                currency         = currency,
                imageUrl         = it.listImageUrl(),
                hasOptions       = it.hasOptions,
                state            = when {
                    it.isAvailable == false                                         ->
                        DcaProductList.ItemState.ERROR

                    it.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code  ->
                        DcaProductList.ItemState.PREORDER

                    it.timeBasedPromotion?.isTimeBased == true
                        && it.timeBasedPromotion?.level != SuggestedProductArea.CART.area    ->
                        DcaProductList.ItemState.TIME_BASED_PROMOTION

                    else                                                            ->
                        DcaProductList.ItemState.DEFAULT
                },
                defaultDrawable  = BadgeResources.defaultImageRes,
                isFavorite       = it.isFavorite,
                isAvailable      = it.isAvailable == true,
                restaurantId     = it.brandInfo?.branchId.toString(),
                isPriceBasedSelection = it.isPriceBasedSelection,
                timeBasedPromotion    = it.timeBasedPromotion
                    ?.takeIf { promo ->
                        promo.isTimeBased == true
                            && promo.level != SuggestedProductArea.CART.area
                            && isBetween(start, end)
                    }
                    ?.let { promo ->
                        DcaTimeBasedPromotionView.Entity(
                            priceTagText = promo.caption,
                            expirationDate = end,
                            for_      = promo.level,
                            basePrice    = promo.price,
                            blockSelection = true,
                        )
                    },
                badge            = listBadge,
                nutritionInfo    = nutritionMapper.apply(it.attributes),
                tags             = tags,
                maxTagToDisplay  = max,
                madeToOrder      = madeToOrder,
            ).also { item ->
                item.attributes.putString("name", it.brandInfo?.name ?: Session.provideBrand())
                item.attributes.putString("logo", it.brandInfo?.logo)
                item.attributes.putString("analytic_name", it.analyticalData?.name)
                item.attributes.putString("category", it.topCategory)
                item.attributes.putString("category2", it.bottomCategory)
            }
        }
    }
}
