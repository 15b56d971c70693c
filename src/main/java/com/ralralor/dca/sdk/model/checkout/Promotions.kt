/*
 * Moshi model of a promotion, with an id, a title and a storeCreditDiscard flag.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class Promotions constructor(
    @Json(name = "id") val id: Long?,
    @Json(name = "title") val title: String?,
    @Json(name = "storeCreditDiscard") val storeCreditDiscard: Boolean?
)
