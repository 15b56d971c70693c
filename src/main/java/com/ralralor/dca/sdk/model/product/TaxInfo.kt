/*
 * Moshi maps the JSON keys is_tax_enabled and tax_code onto nullable properties.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class TaxInfo constructor(
    @Json(name = "is_tax_enabled")
    val isTaxEnabled: Boolean?,
    @Json(name = "tax_code")
    val taxCode: String?,
)
