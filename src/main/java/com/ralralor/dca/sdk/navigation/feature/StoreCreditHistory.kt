/*
 * Resolves a nullable launch intent for the store credit history activity by name. It declares a
 * path but has no deep-link action.
 */
package com.ralralor.dca.sdk.navigation.feature

import app.navigation2.resolveIntent

object StoreCreditHistory {

    private val activityName =
        "com.ralralor.dca.sdk.feature.checkout.credit.StoreCreditHistoryActivity"
    private val paths = arrayOf("store-credit-history")

    fun getIntent() = resolveIntent(getActivityName())

    fun getActivityName() = activityName
}
