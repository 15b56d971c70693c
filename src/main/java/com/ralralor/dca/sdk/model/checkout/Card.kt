package com.ralralor.dca.sdk.model.checkout

import json.JsonName

/**
 * Every field is a nullable String, expiry month and year included.
 */
data class Card(
    @JsonName("holderName")
    val holderName: String?,

    @JsonName("number")
    val number: String?,

    @JsonName("cvv")
    val cvv: String?,

    @JsonName("expiryMonth")
    val expiryMonth: String?,
    @JsonName("expiryYear")
    val expiryYear: String?

)
