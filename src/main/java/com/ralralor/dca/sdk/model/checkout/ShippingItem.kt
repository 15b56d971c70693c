/*
 * Moshi maps one shipped line item using snake_case JSON keys such as item_id and quote_id.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Every field is nullable, so a missing key reads as null; product_option nests extension
 * attributes.
 */
data class ShippingItem(
        @Json(name = "item_id") val itemId: Int?,
        @Json(name = "name") val name: Int?,
        @Json(name = "price") val price: Double?,
        @Json(name = "product_option") val shippingProductOption : ShippingProductOption?,
        @Json(name = "product_type") val productType: Int?,
        @Json(name = "qty") val qty: Int?,
        @Json(name = "quote_id") val quoteId: Int?,
        @Json(name = "sku") val sku: Int?)
