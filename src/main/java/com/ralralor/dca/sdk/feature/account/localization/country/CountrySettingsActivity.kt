/*
 * Provides the country settings activity; createFragment returns a fresh CountrySettingsFragment
 * from newInstance.
 */
package com.ralralor.dca.sdk.feature.account.localization.country

import app.base.AppActivity as BaseActivity

class CountrySettingsActivity : BaseActivity() {
    override fun createFragment(): CountrySettingsFragment {
        return CountrySettingsFragment.newInstance()
    }
}
