/*
 * Hosts the saved-addresses list by supplying MyAddressesFragment to the AppActivity base.
 */
package com.ralralor.dca.sdk.feature.account.address.list

import app.base.AppActivity

internal class MyAddressesActivity : AppActivity() {
    override fun createFragment(): MyAddressesFragment {
        return MyAddressesFragment.create()
    }
}
