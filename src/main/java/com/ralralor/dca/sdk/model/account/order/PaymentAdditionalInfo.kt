/*
 * Card last four digits, kept as a String so that leading zeros survive.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

data class PaymentAdditionalInfo(
    @Json(name = "cc_last4") val ccLast4: String?
)
