/*
 * Resolves a nullable Intent for a fixed class name. newFragment, despite returning an Intent,
 * adds the from_landing_page boolean and yields null when createIntent does.
 */
package com.ralralor.dca.sdk.navigation.feature

import android.content.Intent

object LocalizationSettings {
    val activityClassName: String = "com.ralralor.dca.sdk.feature.account.localization.settings.LocalizationSettingsActivity"
    private val paths: Array<String> = arrayOf("localization-settings")

    fun newFragment(fromLandingPage: Boolean): Intent? {
        return createIntent()?.apply {
            putExtra("from_landing_page", fromLandingPage)
        }
    }

    fun createIntent(): Intent? {
        return app.navigation2.resolveIntent(com.ralralor.dca.sdk.navigation.feature.LocalizationSettings.activityClassName)
    }
}
