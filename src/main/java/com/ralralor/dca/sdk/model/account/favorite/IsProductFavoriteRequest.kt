/*
 * Carries a single product SKU, written under the JSON key "sku".
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json

data class IsProductFavoriteRequest(

    @Json(name = "sku")
    val sku: String?

)
