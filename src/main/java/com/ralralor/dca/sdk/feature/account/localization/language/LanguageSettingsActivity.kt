/*
 * Provides the language settings activity; createFragment returns a fresh LanguageSettingsFragment
 * from create.
 */
package com.ralralor.dca.sdk.feature.account.localization.language

import app.base.AppActivity as BaseActivity

class LanguageSettingsActivity : BaseActivity() {
    override fun createFragment(): LanguageSettingsFragment {
        return LanguageSettingsFragment.create()
    }
}
