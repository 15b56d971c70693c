package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as ApiName

/**
 * Data class for credit card info
 */
data class CreditCard(
        @ApiName(name = "id")
        val id: String?,
        @ApiName(name = "number")
        val number: String?,
        @ApiName(name = "isdefault")
        val isDefault: Boolean?

)
