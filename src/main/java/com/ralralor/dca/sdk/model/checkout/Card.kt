/*
 * Payment card details mapped by Moshi; every field, including expiry month and year, is a
 * nullable string.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class Card(
    @Json(name = "holderName")
    val holderName: String?,

    @Json(name = "number")
    val number: String?,

    @Json(name = "cvv")
    val cvv: String?,

    @Json(name = "expiryMonth")
    val expiryMonth: String?,
    @Json(name = "expiryYear")
    val expiryYear: String?

)
