/*
 * Converts brand items into restaurant cards, taking currency and the tag limit from the session.
 * Duplicate cards are removed, and a null input passes through as null.
 */
package app.checkout.mapper

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BrandItem
import app.commerce.buildTagBadges
import app.commerce.deliveryTimeText
import app.extensions.intOrZero
import app.ui.ext.PriceFormatter
import app.mapper.Mapper
import app.restaurant.RestaurantItemEntity

open class BrandListMapper : Mapper<List<BrandItem>?, List<RestaurantItemEntity>?> {
    companion object {}

    /**
     * Each item is mapped independently. Then toSet followed by toList drops any entry equal to an
     * earlier one while keeping first-seen order, which depends on RestaurantItemEntity's equals.
     */
    override fun apply(input: List<BrandItem>?): List<RestaurantItemEntity>? = input?.map { item ->
        val maxTagForRestaurant = Session.provideStoreConfig()?.maxTagForRestaurant.intOrZero()

        // Every card is flagged as favorite. The tag limit is read inside the lambda, so once per
        // item, and a missing config gives 0. ratingVisibility is the negation of
        // PriceFormatter.isNullOrZero applied to the review count.
        RestaurantItemEntity(
            brandId = item.id.orEmpty(),
            imageUrl = item.thumbnail,
            brandImageUrl = item.logo,
            currency = Session.provideCurrency().orEmpty(),
            minDeliveryTime = item.deliveryTimeText().orEmpty(),
            cuisine = item.cuisine.orEmpty(),
            brandName = item.name.orEmpty(),
            deliveryStatus = item.deliveryFee.orEmpty(),
            rating = "${item.rateScore?.avgScore} (${item.rateScore?.totalReview?.toInt()})",
            isFavorite = true,
            branchId = item.branchId?.intOrZero().toString(),
            ratingVisibility = !PriceFormatter.isNullOrZero(item.rateScore?.totalReview),
            maxTagLimit = maxTagForRestaurant,
            tagList = item.tags?.buildTagBadges(maxTagLimit = maxTagForRestaurant)
        )
    }?.toSet()?.toList()
}
