/*
 * Moshi model of a brand's id and name, both nullable strings.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class Brand(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?
)
