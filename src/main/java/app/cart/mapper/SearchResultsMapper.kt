/*
 * Builds the search result entity from a multi-search response. Up to three brands become
 * restaurant cards and up to four dishes become dish cards, and each group is wrapped with its
 * list id and the size of its whole source list. Each dish card gets a calorie badge from
 * highlighted attributes and a nutrition pop-up from the injected mapper. Its tag row starts with
 * the customizable and made-to-order markers, then the product tags, and gets an overflow badge
 * and a collapse badge when the tags pass the store quota. Currency and the tag quota are read
 * from Session for every item.
 */
package app.cart.mapper

import app.checkout5.NutritionInfo
import app.commerce.deliveryTimeText
import app.delivery.MultiSearchResultEntity
import app.extensions.intOrZero
import app.extensions.parseIntOrZero
import app.extensions.takeFirst
import app.resources2.BadgeResources
import app.ui.ext.NumberUtils
import app.ui.ext.isNullOrZero
import app.ui.ext.joinWithUnit
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.search.DcaSearchResultList
import com.ralralor.dca.uipack.components.list.vertical.search.item.DcaSearchResults
import app.mapper.Mapper

/**
 * Single mapper: MultiSearchProductResponse -> MultiSearchResultEntity
 */
class SearchResultsMapper(
    private val nutritionMapper: Mapper<List<ProductAttribute>?, @JvmSuppressWildcards NutritionInfo>
) : Mapper<MultiSearchProductResponse, MultiSearchResultEntity> {

    companion object {}

    /**
     * numberOfResults uses the full list size, not the shown count: 10 brands give 3 restaurant
     * cards with numberOfResults 10. rateVisibility is false when totalReview is null or zero.
     */
    override fun apply(source: MultiSearchProductResponse): MultiSearchResultEntity {


        // Restaurants list (up to 3)
        val restList = source.brands?.takeFirst(3)?.map { brand ->
            DcaSearchResults.ItemEntity(
                                 id          = brand.id.parseIntOrZero(),
                                 sku         = null,
                                 thumbnail   = brand.logo,
                                 title       = brand.name,
                                 description = brand.cuisine,
                                 rateScore   = "${brand.rateScore?.avgScore} (${brand.rateScore?.totalReview?.toInt()}+)",
                                 rateVisibility= !brand.rateScore?.totalReview.isNullOrZero(),
                                 deliveryStatus = brand.deliveryFee,
                                 receiveTime = brand.deliveryTimeText(),
                                 currency    = Session.provideCurrency(),
                type = DcaSearchResults.ItemType.RESTAURANT,
                brandName = brand.name,
                branchId = brand.branchId?.toString()

            )
        }

        // Dishes list (up to 4)
        val dishList = source.dishes?.takeFirst(4)?.map { product ->
            var nutritionalInfoLabel : DcaSearchResults.Badge? = null
            // map is used only for its side effect. Each attribute whose first highlighted item id
            // matches one of its items overwrites the badge, so the last matching attribute wins.
            product.attributes?.map { attribute ->
                val firstHighlighted = attribute.highlightedProductContent?.firstOrNull()
                val itemId = firstHighlighted?.itemId
                val productAttributeItem = attribute.productAttributeItems?.firstOrNull {
                    it.id == itemId
                }
                productAttributeItem?.let {
                    nutritionalInfoLabel = DcaSearchResults.Badge(text = it.value?.joinWithUnit(it.unitOfMeasure))
                }
            }
            // tag holds only the built-in markers. Its size is added to the quota later, so these
            // markers never count against it.
            val tag = mutableListOf<DcaTagList.TagItem>()

            // The customizable marker has a null id and value, so only its text tells it apart.
            if(product.hasOptions == true){
                tag.add(
                    DcaTagList.TagItem(id = null, value = null, text = DcaTagList.TagType.CUSTOMIZABLE.code)
                )

            }
            // The MTO tag is both put in the tag row and returned here for mtoTag. It is null when
            // madeToOrder is missing or isMadeToOrder is not true.
            val dcaTagListMto = product.madeToOrder?.let {
                if (it.isMadeToOrder == true){
                    val tagItem = DcaTagList.TagItem(
                        id = DcaTagList.TagType.MTO.code,
                        value = DcaTagList.TagType.MTO.code,
                        text = it.preparationTagText,
                        backgroundColor = it.preparationBgColor,
                        colorCode2 = BadgeResources.mtoBadge,
                        dish = true,
                        sameDayMtoTime = it.sameDayDuration,
                        nextDayMtoTime = it.nextDayDuration
                    )
                    tag.add(
                        tagItem
                    )
                    tagItem
                }
                else null
            }


            // The row starts with a copy of the built-in markers, followed by the product tags in
            // their given order.
            val tagListSource = mutableListOf<DcaTagList.TagItem>().apply { addAll(tag)}
            product.tags?.map {
                tagListSource.add(
                    DcaTagList.TagItem(
                        id = "${it.tagId}",
                        value = "${it.tagId}",
                        text = it.name,
                        backgroundColor = it.color,
                        textColor = it.textColor
                    )
                )
            }
            val storeTagQuota = Session.provideStoreConfig()?.maxTagForProduct.intOrZero()
            // A quota of 0 means no limit and leaves maxLimit at 0. Otherwise, with quota 2, one
            // MTO marker and 5 product tags, the row has 6 entries and maxLimit is 3.
            val maxLimit = if (storeTagQuota == 0) 0 else storeTagQuota + tag.size
            if (maxLimit != 0 && tagListSource.size.intOrZero() > maxLimit) {
                val size = maxLimit
                // Continuing that example, the overflow badge goes at index 3 and shows 6 − 3 = 3.
                // The count is worked out before the insert, so the badge does not count itself.
                tagListSource.add(
                    index = size,
                    DcaTagList.TagItem(
                        id = "tags_limit_badge_id",
                        value = "tags_limit_badge_id",
                        text = NumberUtils.formatRemainingCount(tagListSource.size - size),
                        isClickable = true,
                        dish = true

                    )
                )

                // The collapse badge is appended after all the hidden tags, at the very end of the
                // row.
                tagListSource.add(
                    DcaTagList.TagItem(
                        id = "collapse_badge_id",
                        value = "collapse_badge_id",
                        text = null,
                        isClickable = true,
                        centerIcon = BadgeResources.collapseBadge,
                    )
                )
            }

            // The thumbnail uses the first media entry of type "image" and falls back to
            // product.imageUrl when there is none.
            val imageUrlDish = product.productMedia?.filter {
                it.type == "image"
            }
            DcaSearchResults.ItemEntity(
                id             = product.id.parseIntOrZero(),
                sku            = product.sku,
                branchId       = product.brandInfo?.branchId?.toString(),
                brandName      = product.brandInfo?.name,
                thumbnail      = if (!imageUrlDish.isNullOrEmpty()) imageUrlDish.firstOrNull()?.url else product.imageUrl,
                title          = product.name,
                description    = null,
                rateScore      = "${product.brandInfo?.rateScore?.avgScore} (${product.brandInfo?.rateScore?.totalReview?.toInt()}+)",
                rateVisibility = !product.brandInfo?.rateScore?.totalReview.isNullOrZero(),
                currency       = Session.provideCurrency(),
                deliveryStatus = product.brandInfo?.deliveryFee,
                receiveTime    = product.brandInfo?.let {
                    it.deliveryTimeText()
                },
                type           = DcaSearchResults.ItemType.DISH,
                calorie        = nutritionalInfoLabel,
                nutritionPopUp = nutritionMapper.apply(product.attributes),
                tagList = tagListSource,
                maxTagsCount = maxLimit,
                mtoTag = dcaTagListMto,
            ).apply {
                            // The name falls back to the Session brand when brandInfo has no name.
                            // The logo is stored even when it is null.
                            attributes.putString("name", product.brandInfo?.name ?: Session.provideBrand())
                attributes.putString("logo", product.brandInfo?.logo)
            }
        }

        // Assemble top-level list for MultiSearchResultEntity
        val searchItems = DcaSearchResultList.ItemEntity(
            itemList = restList,
            listEntity = DcaSearchResults.ListEntity(1000),
            numberOfResults = source.brands?.size
        )
        val dishesItem : DcaSearchResultList.ItemEntity = DcaSearchResultList.ItemEntity(
            itemList = dishList,
            listEntity = DcaSearchResults.ListEntity(1001),
            numberOfResults = source.dishes?.size
        )


        // Final entity for UI
        return MultiSearchResultEntity(
            restaurantList = searchItems,
            dishList = dishesItem
        )
    }


}
