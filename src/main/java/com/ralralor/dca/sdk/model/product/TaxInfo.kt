package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Both fields are nullable, so a missing flag means neither enabled nor disabled.
 */
data class TaxInfo constructor(
    @e_2(name = "is_tax_enabled")
    val isTaxEnabled: Boolean?,
    @e_2(name = "tax_code")
    val taxCode: String?,
)
