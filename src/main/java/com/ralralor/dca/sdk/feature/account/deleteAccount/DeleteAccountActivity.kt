/*
 * Supplies DeleteAccountFragment.newInstance() as this activity's fragment.
 */
package com.ralralor.dca.sdk.feature.account.deleteAccount

import app.base.AppActivity as BaseActivity

class DeleteAccountActivity : BaseActivity() {
    override fun createFragment() = DeleteAccountFragment.newInstance()
}
