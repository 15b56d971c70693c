package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as JsonName

/**
 * Body naming one order by order_id; the id may be null.
 */
data class MultiReplaceOrderRequest(
    @JsonName(name = "order_id")
    val orderId: String?
)
