/*
 * One vertical offering read from snake_case keys, e.g. image_url into image and is_active into
 * isActive; every field is nullable.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class VerticalOfferingsItem(
    @Json(name = "id")
    val id: Long?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "image_url")
    val image: String?,

    @Json(name = "is_active")
    val isActive: Boolean?,

    @Json(name = "product_count")
    val productCount: Int?,

    @Json(name = "description")
    val description: String?,
)
