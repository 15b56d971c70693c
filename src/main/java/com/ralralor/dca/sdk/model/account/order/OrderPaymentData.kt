package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as FieldName

/**
 * Card details sit in additionalInfo, which may itself be null.
 */
data class OrderPaymentData(
    @FieldName(name = "title") val title: String?,
    @FieldName(name = "method") val method: String?,
    @FieldName(name = "additional_info") val additionalInfo: PaymentAdditionalInfo?
)
