package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * Keys are snake_case. Here status is a String, unlike the Boolean status in VerifyPayfort.
 */
data class VerifyIyzico(
    @JsonName(name = "status")
    val status: String?,
    @JsonName(name = "payment_status")
    val paymentStatus: String?,
    @JsonName(name = "error_message")
    val errorMessage: String?,
    @JsonName(name = "order_id")
    val orderId: String?,
)
