/*
 * Maps one product option from JSON, renaming snake_case keys like attr_id and qty; every field
 * may be null.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class ProductItemOption(
    @Json(name = "name")  val name: String?,
    @Json(name = "attr_id") val attrId: Long?,  //Attribute Id
    @Json(name = "attr_val") val attrVal: Long?,  //Attribute Value Id
    @Json(name = "qty") val quantity: Int?,
    @Json(name = "option_sku") val optionSku: String?)
