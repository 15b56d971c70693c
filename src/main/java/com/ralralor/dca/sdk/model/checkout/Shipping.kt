package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Unlike its sibling models, method and address are non-null and required.
 */
data class Shipping(@e_2(name = "method") val method: String,
                    @e_2(name = "address") val shippingAddress: CheckoutAddress)
