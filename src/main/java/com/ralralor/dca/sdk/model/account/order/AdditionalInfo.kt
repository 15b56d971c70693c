package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as ProductManager

/**
 * Some additional information, such as the delivery type.
 *
 */
data class AdditionalInfo(
    @ProductManager(name = "delivery_type")
    val deliveryType: String?
)
