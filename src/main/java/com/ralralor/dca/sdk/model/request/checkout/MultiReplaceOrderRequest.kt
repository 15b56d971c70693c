/*
 * Wraps a nullable order id as the JSON body under the key order_id.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class MultiReplaceOrderRequest(
    @Json(name = "order_id")
    val orderId: String?
)
