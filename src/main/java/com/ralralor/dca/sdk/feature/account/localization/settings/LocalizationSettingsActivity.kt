/*
 * Hosts the localization settings screen, supplying its fragment from the fragment's factory.
 */
package com.ralralor.dca.sdk.feature.account.localization.settings

import app.base.AppActivity as BaseActivity

class LocalizationSettingsActivity : BaseActivity() {
    override fun createFragment() = LocalizationSettingsFragment.Factory.create()
}
