package com.ralralor.dca.core.model

import com.squareup.moshi.Json as e_2

/**
 * Either key may be null, so code using one must not assume the other is present.
 */
data class Credentials(
    @e_2(name = "checkoutcom_public_key") val checkoutKey: String?,
    @e_2(name = "stripe_public_key") val stripeKey: String?
)
