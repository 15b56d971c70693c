/*
 * Returns whatever resolveIntent gives for the welcome activity's class name, with no extras
 * added.
 */
package com.ralralor.dca.sdk.navigation.feature

import app.navigation2.resolveIntent

object Welcome {

    private val routes = arrayOf("welcome")

    val activityName = "com.ralralor.dca.sdk.feature.account.welcome.WelcomeActivity"

    fun createIntent() = resolveIntent(activityName)

}
