/*
 * Pairs an optional shipping block with its list of shipped items.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Reads from the JSON keys shipping and items.
 */
data class ShippingAssignment(@Json(name = "shipping") val shipping: Shipping?,
                              @Json(name = "items") val items: List<ShippingItem>?    )
