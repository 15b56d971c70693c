/*
 * Resolves the launch intent for the onboarding screen from its activity class name. No deep-link
 * route is declared here.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent
import app.navigation2.resolveIntent

object Onboarding {
    val activityClassName = "com.ralralor.dca.sdk.feature.account.onboarding.OnboardingActivity"

    private val paths = arrayOf("onboarding")

    fun getIntent(): Intent? = resolveIntent(activityClassName)
}
