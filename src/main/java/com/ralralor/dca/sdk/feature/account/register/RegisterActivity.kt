/*
 * Hosts the registration screen in a router activity with a toolbar-and-content layout, using the
 * register theme that AppResources supplies when the activity is built.
 */
package com.ralralor.dca.sdk.feature.account.register

import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.ToolbarContentBinding

class RegisterActivity : RouterActivity<ToolbarContentBinding>() {

    override fun createFragment() = RegisterFragment.newInstance()

    private val themeResId = AppResources.registerTheme

    override fun getThemeResId(): Int = themeResId

    override fun createBinding() = ToolbarContentBinding.inflate(layoutInflater)
}
