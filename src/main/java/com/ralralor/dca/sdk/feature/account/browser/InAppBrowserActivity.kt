/*
 * Shows a web page inside the app. onCreate reads the address and an optional title from the
 * launching intent, turns on JavaScript and zoom, and loads the page. Pull-to-refresh reloads the
 * same address, and the page-finished callback stops the refresh spinner.
 */
package com.ralralor.dca.sdk.feature.account.browser

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.RouterActivity
import app.config.AppResources
import app.ui.binding2.WebViewRefreshBinding

class InAppBrowserActivity: RouterActivity<WebViewRefreshBinding>() {
	private lateinit var url:String
	private var title:String? = null
	override fun getLayoutTheme() = AppResources.browserLayoutTheme

	override fun inflateBinding() = WebViewRefreshBinding.inflate(layoutInflater)


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		url = intent.getStringExtra("uri") ?: ""
		title = intent.getStringExtra("title")

		// With no "uri" extra the address falls back to empty, and the screen closes through the
		// router before any view is set up.
		if(url.isEmpty()){
			ensureRouter().finish()
			return
		}

        setToolbarTitle(title)
		binding.refreshLayout.setOnRefreshListener {
			binding.webView.loadUrl(url)
		}

		binding.webView.apply {
			settings.javaScriptEnabled = true
			settings.builtInZoomControls = true
			settings.useWideViewPort = true
			webViewClient = pageFinishedClient
			binding.webView.loadUrl(url)
		}
	}

	/**
	 * Built when the activity is constructed, so it already exists when onCreate assigns it. Each
	 * finished page clears isRefreshing, which ends any pull-to-refresh spinner.
	 */
	private val pageFinishedClient = object : WebViewClient() {

		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
			binding.refreshLayout.isRefreshing = false

		}


	}

}
