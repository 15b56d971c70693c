package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * The title is nullable, so a header may have no title to show.
 */
data class VerticalOfferingsHeader(
    @e_2(name = "title") val title: String?
)
