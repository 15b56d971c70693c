package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Shipping and items are both nullable, so an assignment may carry neither.
 */
data class ShippingAssignment(@e_2(name = "shipping") val shipping: Shipping?,
                              @e_2(name = "items") val items: List<ShippingItem>?    )
