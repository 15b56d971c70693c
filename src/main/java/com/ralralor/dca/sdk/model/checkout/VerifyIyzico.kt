/*
 * Moshi model of an Iyzico verification reply: status, payment status, error text and order id.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * The snake_case JSON keys map to camelCase properties, and all of them are nullable strings.
 */
data class VerifyIyzico(
    @Json(name = "status")
    val status: String?,
    @Json(name = "payment_status")
    val paymentStatus: String?,
    @Json(name = "error_message")
    val errorMessage: String?,
    @Json(name = "order_id")
    val orderId: String?,
)
