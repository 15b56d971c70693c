/*
 * One payment method option; its JSON "value" key is bound to fee.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class PaymentMethod(
    @Json(name = "code") val code : String?,
    @Json(name = "title") val title : String?,
    @Json(name = "value") val fee : Double?
)
