/*
 * Supplies a new ForgotPasswordFragment from its newInstance factory as the content of the
 * forgot-password screen.
 */
package com.ralralor.dca.sdk.feature.account.forgotPassword

import app.base.AppActivity as BaseActivity

class ForgotPasswordActivity : BaseActivity() {

    override fun createFragment(): ForgotPasswordFragment = ForgotPasswordFragment.newInstance()

}
