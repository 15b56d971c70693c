/*
 * Opens the loyalty terms through NavigationHandler's openTermsAndConditions from a bare
 * FragmentActivity. It then builds WebViewActivity from the intent the caller started and checks
 * that its web view loaded the terms string as its URL.
 */
package com.ralralor.dca.sdk.feature.account.webView

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.R
import app.StartApp.Companion.waitFor
import app.navigation.NavigationHandler
import app.ordering.OrderingApplication
import com.ralralor.dca.sdk.feature.checkout.stepper.summary.openTermsAndConditions
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A web page: the checkout's loyalty terms link opens the web view on the terms page (served by the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class WebViewTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theLoyaltyTermsOpenInTheWebView() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The same string is both the link passed on and the expected loaded URL.
        val terms = caller.getString(R.string.loyalty_terms)
        NavigationHandler(WeakReference(caller)).openTermsAndConditions(terms)
        // Robolectric launches no started activity by itself, so the recorded intent is built into
        // the screen here.
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()

        val page = waitFor { screen.window.decorView.findViewById<WebView>(R.id.webView) }
        // lastLoadedUrl holds the URL last passed to the web view's loadUrl.
        assertEquals(terms, shadowOf(page).lastLoadedUrl)
    }
}
