package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as e_2

/**
 * optionId and value are both nullable but have no default.
 */
data class TipsRequest(
    @e_2(name = "optionId")
    val optionId: Int?,
    @e_2(name = "value")
    val value: Double?

)
