/*
 * Moshi decodes an order's shipping method, title, amount and nested address, each of them
 * nullable.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class OrderShippingData(
    @Json(name = "method") val method: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "amount") val amount: Double?,
    @Json(name = "address") val address: OrderAddress?
)
