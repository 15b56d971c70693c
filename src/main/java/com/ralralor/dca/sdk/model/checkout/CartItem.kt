package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as ApiName
import com.ralralor.dca.sdk.model.product.Product

 /**
  * qty and totalPrice are mutable and count toward equals and hashCode, so changing them changes
  * equality. Don't mutate an item used as a hash key. Only loyaltyPoints has a default and may be
  * omitted.
  */
 data class CartItem(
 @ApiName(name = "id") val id: Long?,

 @ApiName(name = "qty") var qty: Int?,

 @ApiName(name = "sku") val sku: String?,

 @ApiName(name = "branch_id") val branchId: String?,

 @ApiName(name = "price") val price: Double?,

 @ApiName(name = "row_totals_price") var totalPrice: Double?,

 @ApiName(name = "discount") val discount: Double?,

 @ApiName(name = "price_with_tax") val priceWithTax: Double?,

 @ApiName(name = "discountedPrices")val discountedPrice:DiscountedPrice?,

 @ApiName(name = "options")val options:List<CartItemOption>?,

 @ApiName(name = "product")val product:Product?,

 @ApiName(name = "multiBrand")val multiBrand:BrandItem?,

 @ApiName(name = "product_note")val productNote:String?,

 @ApiName(name = "prepration_finish_time")val preparationFinishTime:String?,

 @ApiName(name = "prepration_finish_time_generated_at")val preparationFinishTimeGeneratedAt:String?,

 val loyaltyPoints: String? = null,
)
