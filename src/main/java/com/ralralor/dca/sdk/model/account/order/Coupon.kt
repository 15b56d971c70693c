package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as ProductManager

/**
 * A coupon with its amount, its type and its code.
 *
 */
data class Coupon(
    @ProductManager(name = "amount")
    val amount: Double?,

    @ProductManager(name = "type")
    val type: String?,

    @ProductManager(name = "code")
    val code: String?
)
