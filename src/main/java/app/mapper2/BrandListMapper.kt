/*
 * Turns a nullable list of brand records into restaurant list entities, one per brand, and reads
 * the tag limit and currency from the session. A null input list yields null. Entities equal to an
 * earlier one are dropped, and the first-seen order is kept.
 */
package app.mapper2

import app.commerce.buildTagBadges
import app.commerce.deliveryTimeText
import app.extensions.intOrZero
import app.mapper.Mapper
import app.restaurant.RestaurantItemEntity
import app.ui.ext.PriceFormatter
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BrandItem

open class BrandListMapper : Mapper<List<BrandItem>?, List<RestaurantItemEntity>?> {

    companion object {}

    override fun apply(input: List<BrandItem>?): List<RestaurantItemEntity>? {
        return input?.map {
            // This is read inside the lambda, so it runs once per brand. The same value caps the
            // tag badges and is passed as maxTagLimit, so the two agree.
            val maxBadges = (Session.provideStoreConfig()?.maxTagForRestaurant).intOrZero()

            RestaurantItemEntity(
                brandId       = it.id ?: "",
                imageUrl      = it.thumbnail,
                brandName     = it.name ?: "",
                cuisine       = it.cuisine ?: "",
                minDeliveryTime = it.deliveryTimeText() ?: "",
                rating        = "${it.rateScore?.avgScore} (${it.rateScore?.totalReview?.toInt()})",
                ratingVisibility = !PriceFormatter.isEmptyAmount(it.rateScore?.totalReview),
                isFavorite    = it.isFavorite == true,
                brandImageUrl = it.logo,
                deliveryStatus = it.deliveryFee ?: "",
                currency      = Session.provideCurrency() ?: "",
                branchId      = it.branchId?.intOrZero().toString(),
                tagList       = it.tags?.buildTagBadges(maxBadges),
                maxTagLimit   = maxBadges,
            )
        }?.toSet()?.toList()
    }
}
