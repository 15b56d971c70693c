package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json as JsonName

/**
 * Serialized with the single key "sku", and that value may be null.
 */
data class IsProductFavoriteRequest(

    @JsonName(name = "sku")
    val sku: String?

)
