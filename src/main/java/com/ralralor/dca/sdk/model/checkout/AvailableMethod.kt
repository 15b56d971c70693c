package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * The shipping rates response
 *
 * @property methodCode: The method code of this rate
 * @property carrierCode: The carrier code of this rate
 * @property methodTitle: The method title
 * @property carrierTitle: The carrier title
 * @property amount: The shipping amount
 * @property available: The availability of this shipping rate
 * @property errorMessage: The error message if any issue
 * @property priceExclTax: The shipping amount tax exclusive
 * @property priceInclTax: The shipping amount tax inclusive
 * @property baseAmount: The base amount
 */
data class AvailableMethod(
    @e_2(name = "carrier_code")
    val carrierCode: String?,
    @e_2(name = "method_code")
    val methodCode: String?,
    @e_2(name = "carrier_title")
    val carrierTitle: String?,
    @e_2(name = "method_title")
    val methodTitle: String?,
    @e_2(name = "amount")
    val amount: Double?,
    @e_2(name = "available")
    val available: Boolean?,
    @e_2(name = "error_message")
    val errorMessage: String?,
    @e_2(name = "price_excl_tax")
    val priceExclTax: Double?,
    @e_2(name = "price_incl_tax")
    val priceInclTax: Double?,
    @e_2(name = "base_amount")
    val baseAmount: Double?
)
