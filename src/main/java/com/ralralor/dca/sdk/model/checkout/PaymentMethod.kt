package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * The fee property is read from the key named value.
 */
data class PaymentMethod(
    @e_2(name = "code") val code : String?,
    @e_2(name = "title") val title : String?,
    @e_2(name = "value") val fee : Double?
)
