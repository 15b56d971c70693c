/*
 * Converts a product into an item for the vertical product list. It assembles the tag row,
 * availability state, time-based promotion, highlighted attribute badge and nutrition pop-up. Tags
 * are built in a fixed order: the customizable and made-to-order badges first, then the product's
 * own tags sorted by sortOrder, then a count badge and a collapse badge when the store's limit is
 * exceeded. The limit comes from the session's store config, and the nutrition pop-up is delegated
 * to the injected mapper.
 */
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

    /**
     * Orders tags by sortOrder using compareValues, so a tag with a null sortOrder comes before
     * any numbered one. sortedWith is stable, so tags with equal orders keep their input order.
     */
    class ProductTagComparator : Comparator<ProductTag> {
        override fun compare(o1: ProductTag, o2: ProductTag): Int =
            compareValues(o1.sortOrder, o2.sortOrder)
    }

    override fun apply(input: Product?): DcaProductList.ProductItem? {
        val productTags = input?.tags?.sortedWith(ProductTagComparator())
        val tags        = mutableListOf<DcaTagList.Tag>()
        val isMadeToOrder = input?.madeToOrder?.isMadeToOrder

        // Holds the badges this mapper creates itself. They lead the tag list, and their count is
        // added to the store limit so they do not take room meant for product tags.
        val specificTags = mutableListOf<DcaTagList.Tag>()

        // ── Customizable badge ────────────────────────────────────────────
        if (input?.hasOptions == true) {
            specificTags.add(
                DcaTagList.Tag(id = null, type = null, title = DcaTagList.TitleKind.CUSTOMIZABLE.label())
            )
        }

        // ── MTO badge ─────────────────────────────────────────────────────
        val madeToOrder = if (isMadeToOrder == true) {
            // Built only when the product is marked made-to-order. It is kept both in the tag list
            // and, separately, as mtoTag on the result.
            DcaTagList.Tag(
                id             = DcaTagList.TitleKind.MTO.label(),
                type          = DcaTagList.TitleKind.MTO.label(),
                title        = input?.madeToOrder?.preparationTagText,
                backgroundColor          = input?.madeToOrder?.preparationBgColor,
                iconId       = BadgeResources.mtoIconRes,
                isMadeToOrder  = isMadeToOrder == true,
                sameDayDuration     = input?.madeToOrder?.sameDayDuration,
                nextDayDuration     = input?.madeToOrder?.nextDayDuration,
            ).also { specificTags.add(it) }
        } else null

        tags.addAll(specificTags)

        // ── Product tags ──────────────────────────────────────────────────
        productTags?.forEach { tag ->
            tags.add(
                DcaTagList.Tag(
                    id            = null,
                    type         = null,
                    title       = tag.name,
                    backgroundColor         = tag.color,
                    isMadeToOrder = false,
                    textColor       = tag.textColor,
                )
            )
        }

        // ── Tag limit badge + collapse badge ──────────────────────────────
        val max: Int = Session.provideStoreConfig()?.maxTagForProduct.intOrZero().let { if (it == 0) 0 else it + specificTags.size }
        // max is the store's product tag limit plus the specific badges, or 0 when the store limit
        // is 0, which turns the limit off. Example: a limit of 3 with customizable and MTO badges
        // gives max 5; with 6 product tags the list holds 8, so 3 are hidden.
        if (max != 0 && tags.size.intOrZero() > max) {
            val extraCount = tags.size - max
            // extraCount is taken before this insertion. Inserting at index max puts the count
            // badge right after the last visible tag, so in the example it sits at index 5 and
            // shows 3.
            tags.add(
                index = max, // add limit badge
                element = DcaTagList.Tag(
                    id             = "tags_limit_badge_id",
                    type          = "tags_limit_badge_id",
                    title        = NumberUtils.formatCount(extraCount),
                    withBackground   = true,
                    withBorder = true,
                )
            )
            // This is appended after every hidden tag, so the list ends with the collapse badge;
            // in the example the final size is 10.
            tags.add(
                DcaTagList.Tag(
                    id               = "collapse_badge_id",
                    type            = "collapse_badge_id",
                    title          = null,
                    trailingIconId = BadgeResources.collapseIconRes,
                    withBorder   = true,
                ) // add collapse badge
            )
        }

        // ── Time-based promotion ──────────────────────────────────────────
        val start    = input?.timeBasedPromotion?.start.parseDate("")
        val end      = input?.timeBasedPromotion?.end.parseDate("")

        // ── List badge (highlighted attribute; the last match wins) ───────
        var listBadge: DcaProductList.Badge? = null
        // map is used only for its side effect. For each attribute, only the first highlighted
        // item id is looked up among that attribute's items, and a match rebuilds listBadge from
        // the item's value and unit.
        input?.attributes?.map { attr ->
            val id      = attr.highlightedProductContent?.firstOrNull()?.itemId
            attr.productAttributeItems?.find { it.id == id }?.let { item ->
                listBadge = DcaProductList.Badge(
                    text     = item.value?.joinValues(item.unitOfMeasure),
                    badgeStartIcon = DrawableIds.attributeBadgeIcon,
                )
            }
        }

        // A null input ends here with null; the tag and badge work above runs through null-safe
        // calls and is then unused.
        return input?.let {
            DcaProductList.ProductItem(
                id               = it.id.toString(),
                favoriteId       = it.favoriteId,
                sku              = it.sku,
                title            = it.name,
                restaurantName   = it.brandInfo?.name,
                description      = it.description,
                oldPrice         = it.price,
                quantity         = it.qty ?: 0,
                price            = it.specialPrice,
                currency         = currency,
                thumbnail        = it.listImageUrl(),
                hasOptions       = it.hasOptions,
                state            = when {
                    // The branches are tried in order. An unavailable product shows ERROR even if
                    // it is also pre-order or promoted, and pre-order takes precedence over a
                    // time-based promotion.
                    it.isAvailable == false                                         ->
                        DcaProductList.ItemState.ERROR

                    it.availabilityStatus == AvailabilityStatus.AVAILABLE_FOR_PRE_ORDER.code  ->
                        DcaProductList.ItemState.PREORDER

                    // This matches the promotion filter below except for the date window. So the
                    // state can be TIME_BASED_PROMOTION while timeBasedPromotion is null, when
                    // start.isBetween(end) fails.
                    it.timeBasedPromotion?.isTimeBased == true
                        && it.timeBasedPromotion?.level != SuggestedProductArea.CART.area    ->
                        DcaProductList.ItemState.TIME_BASED_PROMOTION

                    else                                                            ->
                        DcaProductList.ItemState.DEFAULT
                },
                buttonIcon       = BadgeResources.defaultImageRes,
                isFavorite       = it.isFavorite,
                isAvailable      = it.isAvailable == true,
                branchId         = it.brandInfo?.branchId?.toString(),
                isPriceBasedSelection = it.isPriceBasedSelection,
                timeBasedPromotion    = it.timeBasedPromotion
                    ?.takeIf { promo ->
                        promo.isTimeBased == true
                            && promo.level != SuggestedProductArea.CART.area
                            && start.isBetween(end)
                    }
                    ?.let { promo ->
                        DcaTimeBasedPromotionView.Entity(
                            caption = promo.caption,
                            endDate = end,
                            level      = promo.level,
                            price    = promo.price,
                            isTimerValueDisplayed = true,
                        )
                    },
                badge            = listBadge,
                nutritionPopUp   = nutritionMapper.apply(it.attributes.orEmpty()),
                tagList          = tags,
                maxTagLimit      = max,
                mtoTag           = madeToOrder,
            ).also { item ->
                item.attributes.putString("name", it.brandInfo?.name ?: Session.provideBrand())
                // These string attributes travel on the item alongside its fields. Only the name
                // above falls back to the session brand; logo, analytic name and categories are
                // passed as the product gives them.
                item.attributes.putString("logo", it.brandInfo?.logo)
                item.attributes.putString("analytic_name", it.analyticalData?.name)
                item.attributes.putString("category", it.getTopCategory())
                item.attributes.putString("category2", it.getBottomCategory())
            }
        }
    }
}
