/*
 * Carries a tip choice as a nullable option id and a nullable amount.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class TipsRequest(
    @Json(name = "optionId")
    val optionId: Int?,
    @Json(name = "value")
    val value: Double?

)
