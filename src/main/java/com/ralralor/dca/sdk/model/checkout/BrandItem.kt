package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName
import com.ralralor.dca.sdk.model.cms.CmsRow
import com.ralralor.dca.sdk.model.product.GalleryItem

/**
 * Several JSON keys differ from the property names: "time" maps to deliveryTimes, "cuisineArray"
 * to cuisineList, "description" to content. Every field may be null. isFavorite is the only var,
 * so it can change after parsing.
 */
data class BrandItem(

    @JsonName(name = "id")
    val id: String?,

    @JsonName(name = "name")
    val name: String?,

    @JsonName(name = "isActive")
    val isActive: Boolean?,

    @JsonName(name = "branchId")
    val branchId: Int?,

    @JsonName(name = "time")
    val deliveryTimes: MultiDeliveryTimes?,

    @JsonName(name = "rateScore")
    val rateScore: BrandReviewStatus?,

    @JsonName(name = "cuisine")
    val cuisine: String?,

    @JsonName(name = "cuisineArray")
    val cuisineList: List<Cuisine>?,

    @JsonName(name = "deliveryFee")
    val deliveryFee: String?,

    @JsonName(name = "isFavorite")
    var isFavorite: Boolean?,

    @JsonName(name = "thumbnail")
    val thumbnail: String?,

    @JsonName(name = "logo")
    val logo: String?,

    @JsonName(name = "tags")
    val tags: List<com.ralralor.dca.sdk.model.checkout.Tags>?,

    @JsonName(name = "gallery")
    val gallery: List<GalleryItem>?,

    @JsonName(name = "description")
    val content: List<CmsRow>?,

    @JsonName(name = "metaDescription")
    val metaDescription: String?

    )
