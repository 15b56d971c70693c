/*
 * Builds a favourites list item from a favourite product: tag badges, prices, image, brand, a
 * calorie label and a nutrition popup from the injected attribute mapper. Tags are assembled as
 * the default tags (customizable, then made-to-order) followed by the product's own tags sorted by
 * sortOrder. The store config from Session sets how many product tags show; past that limit a
 * count badge is inserted and a collapse badge appended. Currency also comes from Session.
 */
package app.mapper

import app.eltarix.EltaRixContentEntity
import app.resources2.BadgeResources
import app.resources2.ColorRes
import app.tags.AppTagListEntity
import app.tags.AppTagType
import app.ui.ext.joinValues as appendUnit
import app.ui.ext.PriceFormatter
import app.extensions.toCountText as toCountLabel
import app.ui.ext.orZero as doubleOrZero
import app.extensions.intOrZero
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.favorite.FavoriteProductsItem
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import favorite.ui.FavoriteItemEntity
import kotlinx.collections.immutable.toImmutableList
import app.mapper.Mapper

open class FavoriteProductMapper(private val eltaRixMapper: Mapper<List<ProductAttribute>?, EltaRixContentEntity>) : Mapper<FavoriteProductsItem?, FavoriteItemEntity> {
    override fun apply(input: FavoriteProductsItem?): FavoriteItemEntity {
        val sortedTagList = input?.tags?.sortedBy { it.sortOrder }
        val tagEntityList = arrayListOf<AppTagListEntity>()
        val mtoTypeAvailability = input?.madeToOrder?.isMadeToOrder
        val defaultList = arrayListOf<AppTagListEntity>()
        if (input?.hasOptions == true) {
            // The customizable tag has an empty id and carries the CUSTOMIZABLE code as its
            // content.
            val object1 = AppTagListEntity(id = "", content = AppTagType.CUSTOMIZABLE.code)
            defaultList.add(object1)
        }

        // Declared outside the branch so the same made-to-order tag is also returned as
        // madeToOrderTag; it stays null when the product is not made to order.
        var mto: AppTagListEntity? = null
        if (mtoTypeAvailability == true) {
            mto = AppTagListEntity(
                id = DcaTagList.TagType.MTO.code,
                content = input?.madeToOrder?.preparationTagText ?: "",
                backgroundColor = input?.madeToOrder?.preparationBgColor,
                startIcon = BadgeResources.madeToOrderIcon,
                endIcon = BadgeResources.madeToOrderIconAlt,
                mtoSameDayDuration = input?.madeToOrder?.sameDayDuration,
                mtoNextDayDuration = input?.madeToOrder?.nextDayDuration,
            )
            defaultList.add(mto)
        }
        // Default tags are added first, so they always lead the list ahead of the product tags.
        tagEntityList.addAll(defaultList)
        sortedTagList?.map {
            tagEntityList.add(
                AppTagListEntity(
                    id = "",
                    content = it.name ?: "",
                    backgroundColor = it.color,
                    textColor = it.textColor,
                ),
            )
        }
        // The configured limit counts product tags only, so the default tags are added on top of
        // it; a missing or zero limit stays zero and means no limit. With a limit of 2 and both
        // default tags, the result is 4.
        val maxTagForProduct = Session.provideStoreConfig()?.maxTagForProduct.intOrZero().let { if (it == 0) 0 else it + defaultList.size }

        // With a limit of 4 and 7 tags, a badge with the count 3 is inserted at index 4; the count
        // is taken before the insert changes the size.
        if (maxTagForProduct != 0 && tagEntityList.size.intOrZero() > maxTagForProduct) {
            tagEntityList.add(
                maxTagForProduct,
                AppTagListEntity(
                    id = "tags_limit_badge_id",
                    content = (tagEntityList.size.minus(maxTagForProduct)).toCountLabel(),
                    isAlpha = true,
                ),
            )
            // The collapse badge goes after every tag, the count badge included, so it is always
            // last.
            tagEntityList.add(
                AppTagListEntity(
                    id = "collapse_badge_id",
                    content = "",
                    startIcon = BadgeResources.collapseBadgeIcon,
                    startIconTintColor = ColorRes.collapseBadgeTint,
                ),
            )
        }
        // The last attribute whose highlighted item is found decides the tag.
        var nutritionalTag = ""
        input?.attributes
            ?.map {
                // Only the first highlighted entry's itemId is looked up among the attribute's
                // items.
                val itemId = it.highlightedProductContent?.firstOrNull()?.itemId
                it.productAttributeItems?.find { item -> item.id == itemId }?.let { attr ->
                    nutritionalTag = attr.value?.appendUnit(attr.unitOfMeasure) ?: ""
                }
            }

        // Missing fields fall back to empty strings or zero prices. isFavorite is always
        // true.
        return FavoriteItemEntity(
            id = input?.wishListItemId ?: "",
            sku = input?.productSku ?: "",
            title = input?.productName ?: "",
            description = input?.productDescription ?: "",
            price = input?.productSpecialPrice.doubleOrZero(),
            oldPrice = input?.productPrice.doubleOrZero(),
            currency = Session.provideCurrency() ?: "",
            productImage = input?.plpImageUrl ?: "",
            hasOptions = input?.hasOptions ?: false,
            brandName = input?.multiBrand?.name ?: "",
            branchIdList = input?.branchIdList?.toImmutableList(),
            tagList = tagEntityList.toImmutableList(),
            isFavorite = true,
            maxTagLimit = maxTagForProduct,
            isMadeToOrder = input?.madeToOrder?.isMadeToOrder == true,
            madeToOrderTag = mto,
            nutritionPopUp = eltaRixMapper.apply(input?.attributes),
            calorieText = nutritionalTag,
        )
    }

    companion object
}
