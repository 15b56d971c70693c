/*
 * Hosts the add-address screen by supplying AddAddressFragment to the AppActivity base.
 */
package com.ralralor.dca.sdk.feature.account.address.add

import app.base.AppActivity

internal class AddAddressActivity : AppActivity() {

    override fun createFragment(): AddAddressFragment {
        return AddAddressFragment.create()
    }
}
