package app.checkout.mapper

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BrandItem
import commerce.buildTagBadges
import commerce.deliveryTimeText
import app.extensions.intOrZero
import app.ui.ext.PriceFormatter
import app.mapper.Mapper
import app.restaurant.RestaurantItemEntity

open class BrandListMapper : Mapper<List<BrandItem>?, List<RestaurantItemEntity>?> {
    companion object {}

    override fun apply(input: List<BrandItem>?): List<RestaurantItemEntity>? = input?.map { item ->
        val maxTagForRestaurant = Session.provideStoreConfig()?.maxTagForRestaurant.intOrZero()

        RestaurantItemEntity(
            slug = item.id.orEmpty(),
            coverUrl = item.thumbnail,
            logoUrl = item.logo,
            currency = Session.provideCurrency().orEmpty(),
            eta = item.deliveryTimeText().orEmpty(),
            cuisine = item.cuisine.orEmpty(),
            title = item.name.orEmpty(),
            deliveryFee = item.deliveryFee.orEmpty(),
            score = "${item.rateScore?.avgScore} (${item.rateScore?.totalReview?.toInt()})",
            isOpen = true,
            restaurantId = item.branchId?.intOrZero().toString(),
            hasReview = !PriceFormatter.isNullOrZero(item.rateScore?.totalReview),
            maxTagPerRestaurant = maxTagForRestaurant,
            tags = item.tags?.buildTagBadges(maxCount = maxTagForRestaurant)
        )
    }?.toSet()?.toList()
}
