/*
 * Displays one web page in a WebView with JavaScript turned on. newInstance stores the link under
 * "web_url" and onCreate reads it back into url. setupViews loads url.formatUrl(), so url must be
 * read before setupViews runs.
 */
package com.ralralor.dca.sdk.feature.account.webView

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding2.WebViewBinding2
import com.ralralor.dca.sdk.base.DcaBaseFragment
import nav.deeplink.NavigationMode
import ext.formatUrl

internal class WebViewFragment : DcaBaseFragment<WebViewBinding2>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = WebViewBinding2.inflate(inflater, container, attachToRoot)

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("web_url")
    }

    override val navigationMode = NavigationMode.BACK

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupViews() {
        super.setupViews()
        // JavaScript is enabled before loadUrl so scripts on the first loaded page can run.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(url.formatUrl())
    }

    companion object WebViewFactory {
        fun newInstance(webLink: String?): WebViewFragment {
            val webViewFragment = WebViewFragment()
            val bundle = Bundle().apply {
                putString("web_url", webLink)
            }
            webViewFragment.arguments = bundle
            return webViewFragment
        }
    }
}
