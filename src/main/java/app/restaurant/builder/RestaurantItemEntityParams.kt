/*
 * Collects the values of one RestaurantItemEntity in mutable fields and hands them to its
 * constructor in build. Strings start empty, nullable fields null, flags false and maxTagLimit 0,
 * so a field the caller never sets reaches the entity with that default.
 */
package app.restaurant.builder

import app.restaurant.RestaurantItemEntity
import app.tags.AppTagListEntity
import async.Async

/**
 * Holds the builder that buildRestaurantItemEntity fills in; each field starts empty.
 */
class RestaurantItemEntityParams {
    class RestaurantItemEntityBuilder {
        var brandId: String = ""
        var brandName: String = ""
        var cuisine: String = ""
        var imageUrl: String? = null
        var rating: String = ""
        var ratingVisibility: Boolean = false
        var brandImageUrl: String? = null
        var isFavorite: Boolean = false
        var minDeliveryTime: String = ""
        var deliveryStatus: String = ""
        var currency: String = ""
        var branchId: String = ""
        var tagList: Async<AppTagListEntity>? = null
        var maxTagLimit: Int = 0

        /**
         * Arguments go by position in declaration order, so a field added or moved here must match
         * the constructor's parameter order.
         */
        fun build() = RestaurantItemEntity(
            brandId, brandName, cuisine, imageUrl, rating, ratingVisibility, brandImageUrl,
            isFavorite, minDeliveryTime, deliveryStatus, currency, branchId, tagList, maxTagLimit
        )
    }
}
