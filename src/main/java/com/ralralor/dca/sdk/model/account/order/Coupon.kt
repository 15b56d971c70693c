package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

/**
 * A coupon with its amount, its type and its code.
 *
 */
data class Coupon(
    @Json(name = "amount")
    val amount: Double?,

    @Json(name = "type")
    val type: String?,

    @Json(name = "code")
    val code: String?
)
