package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as JsonName

/**
 * Request object for verifying Iyzico payment
 *
 * @property conversationId The conversation ID of the payment
 * @property paymentId The Iyzico payment ID
 * @property conversationData The conversation data of the payment
 */
data class VerifyIyzicoRequest(
    @JsonName(name = "conversationId") val conversationId: String?,
    @JsonName(name = "paymentId") val paymentId: String?,
    @JsonName(name = "conversationData") val conversationData: String?
)
