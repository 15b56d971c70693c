/*
 * Moshi decodes an order's payment title, method and nested additional info, each of them
 * nullable.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class OrderPaymentData(
    @Json(name = "title") val title: String?,
    @Json(name = "method") val method: String?,
    @Json(name = "additional_info") val additionalInfo: PaymentAdditionalInfo?
)
