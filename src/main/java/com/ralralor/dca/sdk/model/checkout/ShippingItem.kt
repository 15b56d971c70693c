package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * All eight fields are nullable, so qty and price need null checks before any arithmetic.
 */
data class ShippingItem(
        @e_2(name = "item_id") val itemId: Int?,
        @e_2(name = "name") val name: Int?,
        @e_2(name = "price") val price: Double?,
        @e_2(name = "product_option") val shippingProductOption : ShippingProductOption?,
        @e_2(name = "product_type") val productType: Int?,
        @e_2(name = "qty") val qty: Int?,
        @e_2(name = "quote_id") val quoteId: Int?,
        @e_2(name = "sku") val sku: Int?)
