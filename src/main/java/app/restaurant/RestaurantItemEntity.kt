/*
 * Holds one restaurant item's display data as an immutable value extending BaseEntity, with
 * data-class equality and copy.
 */
package app.restaurant

import app.dca.model.BaseEntity
import app.tags.AppTagListEntity
import async.Async

/**
 * Only imageUrl, brandImageUrl and tagList accept null; rating and minDeliveryTime are kept as
 * strings.
 */
data class RestaurantItemEntity(
    val brandId: String,
    val brandName: String,
    val cuisine: String,
    val imageUrl: String?,
    val rating: String,
    val ratingVisibility: Boolean,
    val brandImageUrl: String?,
    val isFavorite: Boolean,
    val minDeliveryTime: String,
    val deliveryStatus: String,
    val currency: String,
    val branchId: String,
    val tagList: Async<AppTagListEntity>?,
    val maxTagLimit: Int,
) : BaseEntity()
