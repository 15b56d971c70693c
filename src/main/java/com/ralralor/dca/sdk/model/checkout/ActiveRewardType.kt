/*
 * Lists reward kinds with the lowercase codes that ActiveReward.type is matched against.
 */
package com.ralralor.dca.sdk.model.checkout

enum class ActiveRewardType(val code: String) {
    DEAL("deal"),
    REWARD("reward"),
    COUPON("coupon")
}
