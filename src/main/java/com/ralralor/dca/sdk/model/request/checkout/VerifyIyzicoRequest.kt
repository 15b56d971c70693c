package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

/**
 * Request object for verifying Iyzico payment
 *
 * @property conversationId The conversation ID of the payment
 * @property paymentId The Iyzico payment ID
 * @property conversationData The conversation data of the payment
 */
data class VerifyIyzicoRequest(
    @Json(name = "conversationId") val conversationId: String?,
    @Json(name = "paymentId") val paymentId: String?,
    @Json(name = "conversationData") val conversationData: String?
)
