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
            val maxBadges = (Session.provideStoreConfig()?.maxTagForRestaurant).intOrZero()

            RestaurantItemEntity(
                brandId       = it.id ?: "",
                image         = it.thumbnail,
                name          = it.name ?: "",
                restaurantTypes = it.cuisine ?: "",
                time          = deliveryTimeText(it) ?: "",
                rate          = "${it.rateScore?.avgScore} (${it.rateScore?.totalReview?.toInt()})",
                showRate      = !PriceFormatter.isEmptyAmount(it.rateScore?.totalReview),
                isFavorite    = it.isFavorite == true,
                logo          = it.logo,
                delayCharge   = it.deliveryFee ?: "",
                currency      = Session.provideCurrency() ?: "",
                branchId      = it.branchId?.intOrZero().toString(),
                badges        = it.tags?.buildTagBadges(maxBadges),
                maxBadges     = maxBadges,
            )
        }?.toSet()?.toList()
    }
}
