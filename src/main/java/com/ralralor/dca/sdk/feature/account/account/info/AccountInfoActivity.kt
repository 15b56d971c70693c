/*
 * Supplies its base activity a new AccountInfoFragment to host as its screen.
 */
package com.ralralor.dca.sdk.feature.account.account.info

import app.base.AppActivity as BaseActivity

class AccountInfoActivity : BaseActivity() {

    override fun createFragment(): AccountInfoFragment {
        return AccountInfoFragment.newInstance()
    }
}
