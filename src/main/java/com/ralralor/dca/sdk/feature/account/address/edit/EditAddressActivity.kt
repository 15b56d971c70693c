/*
 * Hosts the edit-address screen, passing the "id" intent extra, which may be null, to
 * EditAddressFragment.
 */
package com.ralralor.dca.sdk.feature.account.address.edit

import app.base.AppActivity

internal class EditAddressActivity : AppActivity() {

    override fun createFragment(): EditAddressFragment {
        return EditAddressFragment.newInstance(intent.getStringExtra("id"))
    }
}
