package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as ApiName

/**
 * The property image reads "image_url" and isActive reads "is_active"; the annotations carry the
 * key names.
 */
data class VerticalOfferingsItem(
    @ApiName(name = "id")
    val id: Long?,

    @ApiName(name = "name")
    val name: String?,

    @ApiName(name = "image_url")
    val image: String?,

    @ApiName(name = "is_active")
    val isActive: Boolean?,

    @ApiName(name = "product_count")
    val productCount: Int?,

    @ApiName(name = "description")
    val description: String?,
)
