package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

data class ActiveReward(
    @e_2(name = "key")
    val key: String?,
    @e_2(name = "name")
    val name: String?,
    @e_2(name = "description")
    val description: String?,
    @e_2(name = "code")
    val code: String?,
    @e_2(name = "type")
    val type: String?,
    @e_2(name = "removable")
    val removable: Boolean?,
    var isComoCode: Boolean = true,
    val couponCode: String? = null
) {
    /**
     * Set once at construction. A null, unknown or differently cased type gives null. Declared in
     * the body, so equals, hashCode and toString ignore it.
     */
    val activeType: ActiveRewardType? = when (type) {
        ActiveRewardType.DEAL.code -> ActiveRewardType.DEAL
        ActiveRewardType.REWARD.code -> ActiveRewardType.REWARD
        ActiveRewardType.COUPON.code -> ActiveRewardType.COUPON
        else -> null
    }
}
