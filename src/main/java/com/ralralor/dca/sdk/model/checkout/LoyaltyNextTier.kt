package com.ralralor.dca.sdk.model.checkout

import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalance
import com.squareup.moshi.Json as e_2

/**
 * Nothing limits the range of progress, and it may be null.
 */
data class LoyaltyNextTier(
    @e_2(name ="id")
    val id:String?,
    @e_2(name ="title")
    val title:String?,
    @e_2(name ="toBeEarned")
    val toBeEarned: LoyaltyBalance?,
    @e_2(name ="progress")
    val progress:Double?
)
