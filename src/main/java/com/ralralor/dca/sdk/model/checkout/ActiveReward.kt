/*
 * Holds an active checkout reward decoded by Moshi and works out its kind from the raw type
 * string.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class ActiveReward(
    @Json(name = "key")
    val key: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "removable")
    val removable: Boolean?,
    var isComoCode: Boolean = true,
    val couponCode: String? = null
) {
    /**
     * Set once at construction by exact match against ActiveRewardType codes, so "deal" gives DEAL
     * while "Deal", null or an unknown string gives null.
     */
    val activeType: ActiveRewardType? = when (type) {
        ActiveRewardType.DEAL.code -> ActiveRewardType.DEAL
        ActiveRewardType.REWARD.code -> ActiveRewardType.REWARD
        ActiveRewardType.COUPON.code -> ActiveRewardType.COUPON
        else -> null
    }
}
