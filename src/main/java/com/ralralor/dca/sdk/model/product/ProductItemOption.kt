package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so callers must handle absent values.
 */
data class ProductItemOption(
    @e_2(name = "name")  val name: String?,
    @e_2(name = "attr_id") val attrId: Long?,  //Attribute Id
    @e_2(name = "attr_val") val attrVal: Long?,  //Attribute Value Id
    @e_2(name = "qty") val quantity: Int?,
    @e_2(name = "option_sku") val optionSku: String?)
