package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so callers must handle a missing id, header or items.
 */
data class VerticalOfferingsData(
    @e_2(name = "id") val id: String?,
    @e_2(name = "header") val header: VerticalOfferingsHeader?,
    @e_2(name = "items") val items: List<VerticalOfferingItem>?
)
