/*
 * Holds one cart line decoded by Moshi; each @Json name is the wire key, which can differ from the
 * property, as row_totals_price feeding totalPrice.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.product.Product

 data class CartItem(
 @Json(name = "id") val id: Long?,

 @Json(name = "qty") var qty: Int?,

 @Json(name = "sku") val sku: String?,

 @Json(name = "branch_id") val branchId: String?,

 @Json(name = "price") val price: Double?,

 @Json(name = "row_totals_price") var totalPrice: Double?,

 @Json(name = "discount") val discount: Double?,

 @Json(name = "price_with_tax") val priceWithTax: Double?,

 @Json(name = "discountedPrices")val discountedPrice:DiscountedPrice?,

 @Json(name = "options")val options:List<CartItemOption>?,

 @Json(name = "product")val product:Product?,

 @Json(name = "multiBrand")val multiBrand:BrandItem?,

 @Json(name = "product_note")val productNote:String?,

 @Json(name = "prepration_finish_time")val preparationFinishTime:String?,

 @Json(name = "prepration_finish_time_generated_at")val preparationFinishTimeGeneratedAt:String?,

 val loyaltyPoints: String? = null,
)
