/*
 * Supplies the base activity with a toolbar-and-content binding and with a
 * ChangePhoneNumberFragment built from the intent's "phone_number" extra, which may be null.
 */
package com.ralralor.dca.sdk.feature.account.changePhoneNumber

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding

internal class ChangePhoneNumberActivity :
    RouterActivity<ToolbarContentBinding>() {

    val layoutId: Int = AppResources.changePhoneNumberActivity

    override fun inflateBinding(): ToolbarContentBinding {
        return ToolbarContentBinding.inflate(layoutInflater)
    }

    override fun createFragment(): ChangePhoneNumberFragment = ChangePhoneNumberFragment.newInstance(
        intent.getStringExtra("phone_number")
    )
}
