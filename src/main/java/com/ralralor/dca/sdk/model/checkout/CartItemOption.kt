/*
 * Holds one option of a cart line, decoded by Moshi from the options list of CartItem.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

 /**
  * All properties are read-only and nullable, and the qty key feeds quantity.
  */
 data class CartItemOption(
 @Json(name ="value" ) val value: String?,

 @Json(name ="option_sku" ) val optionSku: String?,

 @Json(name ="label" ) val label: String?,

 @Json(name ="attr_id" ) val attrId: Long?,

 @Json(name ="qty" ) val quantity: Int?,

 @Json(name ="attr_val" ) val attrVal: Long?,

 @Json(name ="special_price" ) val specialPrice: Double?,

 @Json(name ="price" ) val price: Double?,

@Json(name ="label_raw" ) val labelRaw: String?,

@Json(name ="value_raw" ) val valueRaw: String?,

@Json(name ="group_price" ) val groupPrice: Double?
)
