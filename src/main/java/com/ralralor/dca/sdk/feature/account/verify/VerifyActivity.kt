/*
 * Activity whose hosted screen is a new VerifyFragment instance.
 */
package com.ralralor.dca.sdk.feature.account.verify

import app.base.AppActivity as BaseActivity

internal class VerifyActivity : BaseActivity() {
    override fun createFragment() = VerifyFragment.newInstance()
}
