package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * Order placement payload; cvv and card default to null, so callers may leave them out.
 */
data class PlaceOrderParameter constructor(
    @JsonName(name = "payment_token") val paymentToken: String?,
    @JsonName(name = "save_card") val saveCard: Int?,
    @JsonName(name = "success_url") val successUrl: String?,
    @JsonName(name = "cvv") val cvv: String? = null,
    @JsonName(name = "additional_info") val additionalInfo: PlaceOrderInformation?,
    @JsonName(name = "card") val card: Card? = null
)
