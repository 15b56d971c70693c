/*
 * Moshi model of a loyalty tier, holding only a nullable id and title.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class LoyaltyTier(
    @Json(name ="id")
    val id:String?,
    @Json(name ="title")
    val title:String?
)
