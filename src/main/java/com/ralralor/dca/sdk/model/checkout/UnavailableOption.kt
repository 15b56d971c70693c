package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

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
    @e_2(name = "label") val name: String?,
    @e_2(name = "value") val value: String?,
    @e_2(name = "attr_id") val attrId: String?,
    @e_2(name = "attr_val") val attrVal: String?,
    @e_2(name = "option_sku") val optionSku: String?,
    @e_2(name = "qty") val qty: Int?
)
