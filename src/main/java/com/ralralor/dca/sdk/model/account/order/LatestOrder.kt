package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as ProductManager

/**
 * Both fields are nullable, and a null order is not tied to result.
 */
data class LatestOrder(
    @ProductManager(name = "result")
    val result: Boolean?,

    @ProductManager(name = "order")
    val order: Order?
)
