package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Data class equality compares id and title, and both may be null.
 */
data class LoyaltyTier(
    @e_2(name ="id")
    val id:String?,
    @e_2(name ="title")
    val title:String?
)
