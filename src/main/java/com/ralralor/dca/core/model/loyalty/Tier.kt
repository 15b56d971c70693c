/*
 * Moshi maps a loyalty tier's JSON object onto this class; every field is nullable, so keys
 * missing from the payload come back as null.
 */
package com.ralralor.dca.core.model.loyalty

import com.squareup.moshi.Json

data class Tier(

    @Json(name = "id") val id: Double?,

    @Json(name = "name") val name: String?,

    @Json(name = "min_required") val minRequired: Double?,

    @Json(name = "max_required") val maxRequired: Double?,

    @Json(name = "tier_image_icon_file_name") val tierImage: String?
)
