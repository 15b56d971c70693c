package com.ralralor.dca.sdk.model.checkout

import com.ralralor.dca.sdk.model.product.Gallery
import com.ralralor.dca.sdk.model.product.Product
import com.squareup.moshi.Json

/**
 * Detail of each item added in the cart
 */
data class GetCartItemResponse(
    @Json(name = "id")
    val id: Long?,

    @Json(name = "qty")
    val qty: Int = 1,

    @Json(name = "sku")
    val sku: String?,

    @Json(name = "price")
    val price: Double?,

    @Json(name = "row_total_price")
    val rowTotalPrice: Double?,

    @Json(name = "discount")
    val discount: Double?,

    @Json(name = "row_total_price_with_tax")
    val rowTotalWithTax: Double?,

    @Json(name = "product")
    val product: Product?,

    @Json(name = "options")
    val options: List<CartItemOption>?,

    @Json(name = "gallery")
    val gallery: Gallery?,

    @Json(name = "product_note")
    val productNote: String?
)
