/*
 * Resolves the web view activity by class name and, when an intent comes back, puts the link under
 * "web_url".
 */
package com.ralralor.dca.sdk.navigation.feature

import app.navigation2.resolveIntent

object WebView {

    private val routes = arrayOf("web-view")

    val activityName = "com.ralralor.dca.sdk.feature.account.webView.WebViewActivity"

    fun createIntent(webLink: String?) = createBaseIntent()?.apply {
        putExtra("web_url", webLink)
    }

    fun createBaseIntent() = resolveIntent(activityName)

}
