package com.ralralor.dca.sdk.model.checkout

import json.JsonName
import com.ralralor.dca.sdk.model.cms.CmsRow
import com.ralralor.dca.sdk.model.product.GalleryItem

/**
 * Several JSON keys differ from the property names: "time" maps to deliveryTimes, "cuisineArray"
 * to cuisineList, "description" to content. Every field may be null. isFavorite is the only var,
 * so it can change after parsing.
 */
data class BrandItem(

    @JsonName("id")
    val id: String?,

    @JsonName("name")
    val name: String?,

    @JsonName("isActive")
    val isActive: Boolean?,

    @JsonName("branchId")
    val branchId: Int?,

    @JsonName("time")
    val deliveryTimes: MultiDeliveryTimes?,

    @JsonName("rateScore")
    val rateScore: BrandReviewStatus?,

    @JsonName("cuisine")
    val cuisine: String?,

    @JsonName("cuisineArray")
    val cuisineList: List<Cuisine>?,

    @JsonName("deliveryFee")
    val deliveryFee: String?,

    @JsonName("isFavorite")
    var isFavorite: Boolean?,

    @JsonName("thumbnail")
    val thumbnail: String?,

    @JsonName("logo")
    val logo: String?,

    @JsonName("tags")
    val tags: List<com.ralralor.dca.sdk.model.checkout.Tags>?,

    @JsonName("gallery")
    val gallery: List<GalleryItem>?,

    @JsonName("description")
    val content: List<CmsRow>?,

    @JsonName("metaDescription")
    val metaDescription: String?

    )
