/*
 * Hosts the password reset screen by supplying a new ResetPasswordFragment.
 */
package com.ralralor.dca.sdk.feature.account.resetPassword

import app.base.AppActivity as BaseActivity

class ResetPasswordActivity : BaseActivity() {

    override fun createFragment() = ResetPasswordFragment.newInstance()
}
