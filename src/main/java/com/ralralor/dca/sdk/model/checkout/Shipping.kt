/*
 * Moshi maps a shipping method name together with its checkout address.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class Shipping(@Json(name = "method") val method: String,
                    @Json(name = "address") val shippingAddress: CheckoutAddress)
