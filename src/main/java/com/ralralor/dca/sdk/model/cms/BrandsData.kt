/*
 * Moshi wrapper whose items list holds BrandItem values from the checkout package.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.checkout.BrandItem

data class BrandsData(
    @Json(name = "items")
    val items: List<BrandItem>?,
)
