/*
 * Resolves launchIntent once, when the object is first initialised, from a fixed class name via
 * app.navigation2.resolveIntent; every later read returns that same stored value.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent

object DiscountAndReward {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.checkout.rewards.DiscountAndRewardActivity"
    private val paths: Array<String> = arrayOf("reward")
    val launchIntent: Intent? =
        app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.DiscountAndReward.activityClassName)
}
