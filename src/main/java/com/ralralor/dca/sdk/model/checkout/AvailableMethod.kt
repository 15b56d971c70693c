package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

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
    @Json(name = "carrier_code")
    val carrierCode: String?,
    @Json(name = "method_code")
    val methodCode: String?,
    @Json(name = "carrier_title")
    val carrierTitle: String?,
    @Json(name = "method_title")
    val methodTitle: String?,
    @Json(name = "amount")
    val amount: Double?,
    @Json(name = "available")
    val available: Boolean?,
    @Json(name = "error_message")
    val errorMessage: String?,
    @Json(name = "price_excl_tax")
    val priceExclTax: Double?,
    @Json(name = "price_incl_tax")
    val priceInclTax: Double?,
    @Json(name = "base_amount")
    val baseAmount: Double?
)
