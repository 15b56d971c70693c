/*
 * Builds its CmsFragment from the optional "identifier" extra, passing null when the intent has no
 * extras.
 */
package com.ralralor.dca.sdk.feature.account.cms

import app.base.AppActivity as BaseActivity

internal class CmsActivity : BaseActivity() {
    override fun createFragment(): CmsFragment = CmsFragment.newInstance(
        intent.extras?.getString("identifier")
    )
}
