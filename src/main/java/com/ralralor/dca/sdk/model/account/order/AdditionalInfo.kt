package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

/**
 * Some additional information, such as the delivery type.
 *
 */
data class AdditionalInfo(
    @Json(name = "delivery_type")
    val deliveryType: String?
)
