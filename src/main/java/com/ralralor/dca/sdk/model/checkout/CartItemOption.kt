package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as ApiName

 /**
  * Every field is nullable with no default, so each argument must be passed, null where unknown.
  * quantity is annotated "qty".
  */
 data class CartItemOption(
 @ApiName(name ="value" ) val value: String?,

 @ApiName(name ="option_sku" ) val optionSku: String?,

 @ApiName(name ="label" ) val label: String?,

 @ApiName(name ="attr_id" ) val attrId: Long?,

 @ApiName(name ="qty" ) val quantity: Int?,

 @ApiName(name ="attr_val" ) val attrVal: Long?,

 @ApiName(name ="special_price" ) val specialPrice: Double?,

 @ApiName(name ="price" ) val price: Double?,

@ApiName(name ="label_raw" ) val labelRaw: String?,

@ApiName(name ="value_raw" ) val valueRaw: String?,

@ApiName(name ="group_price" ) val groupPrice: Double?
)
