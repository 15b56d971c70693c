/*
 * Moshi model pairing a store view code with one tier title.
 */
package com.ralralor.dca.core.model.loyalty

import com.squareup.moshi.Json

data class TierNames(

    @Json(name = "store_view_code") val storeViewCode: String?,

    @Json(name = "title") val title: String?
)
