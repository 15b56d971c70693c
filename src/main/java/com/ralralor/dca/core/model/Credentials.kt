/*
 * Two payment public keys from JSON, each possibly null.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

data class Credentials(
    @Json(name = "checkoutcom_public_key") val checkoutKey: String?,
    @Json(name = "stripe_public_key") val stripeKey: String?
)
