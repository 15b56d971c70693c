/*
 * Holds an order's billing address, read from the JSON key "address"; it is null when Moshi finds
 * no value.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class OrderBillingData(
    @Json(name = "address") val billingAddress: OrderAddress?
)
