package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Data class for credit card info
 */
data class CreditCard(
        @Json(name = "id")
        val id: String?,
        @Json(name = "number")
        val number: String?,
        @Json(name = "isdefault")
        val isDefault: Boolean?

)
