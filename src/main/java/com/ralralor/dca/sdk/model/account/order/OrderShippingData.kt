package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as FieldName

/**
 * A null amount is not the same as a zero shipping charge.
 */
data class OrderShippingData(
    @FieldName(name = "method") val method: String?,
    @FieldName(name = "title") val title: String?,
    @FieldName(name = "amount") val amount: Double?,
    @FieldName(name = "address") val address: OrderAddress?
)
