package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * Every field is a nullable String, expiry month and year included.
 */
data class Card(
    @JsonName(name = "holderName")
    val holderName: String?,

    @JsonName(name = "number")
    val number: String?,

    @JsonName(name = "cvv")
    val cvv: String?,

    @JsonName(name = "expiryMonth")
    val expiryMonth: String?,
    @JsonName(name = "expiryYear")
    val expiryYear: String?

)
