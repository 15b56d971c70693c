/*
 * Hosts the change-password screen by giving the base activity a new ChangePasswordFragment.
 */
package com.ralralor.dca.sdk.feature.account.changePassword

import app.base.AppActivity as BaseActivity

class ChangePasswordActivity : BaseActivity() {
    override fun createFragment(): ChangePasswordFragment {
        return ChangePasswordFragment.create()
    }
}
