/*
 * Moshi model pairing a store view code with a list of benefit titles.
 */
package com.ralralor.dca.core.model.loyalty

import com.squareup.moshi.Json

data class TierBenefits(

    @Json(name = "store_view_code") val storeViewCode: String?,

    @Json(name = "title") val titleList: List<String>?
)
