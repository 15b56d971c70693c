/*
 * Moshi-mapped model of one brand as returned in a brand list, holding its identity, delivery and
 * rating data, images, tags and CMS description content; every field is nullable.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.cms.CmsRow
import com.ralralor.dca.sdk.model.product.GalleryItem

/**
 * Several Kotlin names differ from their JSON keys: "time" fills deliveryTimes, "cuisineArray"
 * fills cuisineList and "description" fills content. isFavorite is the only var, so it can be
 * changed on a parsed instance.
 */
data class BrandItem(

    @Json(name = "id")
    val id: String?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "isActive")
    val isActive: Boolean?,

    @Json(name = "branchId")
    val branchId: Int?,

    @Json(name = "time")
    val deliveryTimes: MultiDeliveryTimes?,

    @Json(name = "rateScore")
    val rateScore: BrandReviewStatus?,

    @Json(name = "cuisine")
    val cuisine: String?,

    @Json(name = "cuisineArray")
    val cuisineList: List<Cuisine>?,

    @Json(name = "deliveryFee")
    val deliveryFee: String?,

    @Json(name = "isFavorite")
    var isFavorite: Boolean?,

    @Json(name = "thumbnail")
    val thumbnail: String?,

    @Json(name = "logo")
    val logo: String?,

    @Json(name = "tags")
    val tags: List<com.ralralor.dca.sdk.model.checkout.Tags>?,

    @Json(name = "gallery")
    val gallery: List<GalleryItem>?,

    @Json(name = "description")
    val content: List<CmsRow>?,

    @Json(name = "metaDescription")
    val metaDescription: String?

    )
