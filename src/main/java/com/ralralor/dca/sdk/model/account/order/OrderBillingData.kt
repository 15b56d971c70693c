package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as e_2

/**
 * The address may be absent, so callers must handle null billingAddress.
 */
data class OrderBillingData(
    @e_2(name = "address") val billingAddress: OrderAddress?
)
