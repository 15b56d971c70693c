package com.ralralor.dca.sdk.model.account.order

import json.ProductManager

/**
 * Both fields are nullable, and a null order is not tied to result.
 */
data class LatestOrder(
    @ProductManager(name = "result")
    val result: Boolean?,

    @ProductManager(name = "order")
    val order: Order?
)
