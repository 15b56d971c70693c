/*
 * Wraps a nullable result flag and Order, both mapped by Moshi from JSON.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class LatestOrder(
    @Json(name = "result")
    val result: Boolean?,

    @Json(name = "order")
    val order: Order?
)
