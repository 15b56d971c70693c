/*
 * Shows a WebViewFragment under a toolbar titled from AppResources.titleResId, passing the
 * intent's "web_url" extra as the page to load.
 */
package com.ralralor.dca.sdk.feature.account.webView

import androidx.fragment.app.Fragment
import app.base.RouterActivity
import app.ui.binding2.ToolbarContentBinding
import app.config.AppResources

internal class WebViewActivity : RouterActivity<ToolbarContentBinding>() {
    override fun createBinding() = ToolbarContentBinding.inflate(layoutInflater)

    override fun getTitleResId() = AppResources.titleResId

    override fun createFragment(): Fragment =
        WebViewFragment.newInstance(intent.getStringExtra("web_url"))
}
