/*
 * Supplies the company info screen: the base activity calls createFragment to get a new
 * CompanyInfoFragment.
 */
package com.ralralor.dca.sdk.feature.account.company

import app.base.AppActivity as BaseActivity

class CompanyInfoActivity : BaseActivity() {
    override fun createFragment(): CompanyInfoFragment {
        return CompanyInfoFragment.Factory.create()
    }
}
