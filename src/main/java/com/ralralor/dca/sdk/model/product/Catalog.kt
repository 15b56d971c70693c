/*
 * Product list with header and promo; image has no @Json name and defaults to null.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class Catalog(
    @Json(name = "id") val id: Long?,
    @Json(name = "header") val header: Header?,
    @Json(name = "promo") val promo: Promo?,
    @Json(name = "items") val items: List<Product>?,
    val image: String? = null
)
