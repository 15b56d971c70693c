package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Model class that represents an unavailable option
 *
 * @property name         The option name
 * @property value        The option value
 * @property attrId       The attribute id
 * @property attrVal      The attribute value
 * @property optionSku    The option sku
 * @property qty          The option quantity
 */
data class UnavailableOption(
    @Json(name = "label") val name: String?,
    @Json(name = "value") val value: String?,
    @Json(name = "attr_id") val attrId: String?,
    @Json(name = "attr_val") val attrVal: String?,
    @Json(name = "option_sku") val optionSku: String?,
    @Json(name = "qty") val qty: Int?
)
