/*
 * Moshi model for the place-order request body, which pairs the payment fields with the nested
 * PlaceOrderInformation extras.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class PlaceOrderParameter constructor(
    @Json(name = "payment_token") val paymentToken: String?,
    @Json(name = "save_card") val saveCard: Int?,
    @Json(name = "success_url") val successUrl: String?,
    @Json(name = "cvv") val cvv: String? = null,
    @Json(name = "additional_info") val additionalInfo: PlaceOrderInformation?,
    @Json(name = "card") val card: Card? = null
)
