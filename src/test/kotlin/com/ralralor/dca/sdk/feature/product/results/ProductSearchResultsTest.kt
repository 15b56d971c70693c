package com.ralralor.dca.sdk.feature.product.results

import androidx.test.core.app.ApplicationProvider
import android.view.View
import com.ralralor.dca.uipack.components.tabs.DcaActionTabs
import app.StartApp.Companion.click
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.config.FrameworkConfig
import app.res.TextIds
import app.resources2.DcaSdk
import backend.BackendFixture
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.navigation.feature.ProductSearchResults
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Search results: the results screen, opened as the router opens it with a query, lists the catalogue's matching dishes. */
// A tall screen, so that the list lays out every row it holds.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ProductSearchResultsTest : BackendFixture() {
    @After
    fun stop() = stopKoin()

    @Test
    fun listsTheDishesMatchingTheQuery() {
        FrameworkConfig.Builder().setNotificationChannelId("orders").init(ApplicationProvider.getApplicationContext())
        DcaSdk.Builder().setAppId("app.ordering").setWebsiteId("1").setVersionName("1.0").setVersionCode("1")
            .initializeWithModules(ApplicationProvider.getApplicationContext(), FrameworkConfig.modules)
        runBlocking { Session.holdStore(siteConfigApi.getStoreConfigs("1")[1]); signIn() }
        val intent = ProductSearchResults.createIntentWithQuery("burger", false, null, null)
        val screen = Robolectric.buildActivity(ProductSearchResultsActivity::class.java, intent).setup().get()

        val shown = waitFor { texts(screen.window.decorView).takeIf { "Classic Burger" in it && "Chicken Burger" in it } }
        assertFalse("Cola" in shown)
    }

    @Test
    fun theSortSheetsNameOrderReordersTheDishes() {
        val screen = open("burger")
        waitFor { texts(screen.window.decorView).takeIf { it.indexOf("Classic Burger") in 0 until it.indexOf("Chicken Burger") } }

        // The results' one action tab, Sort
        screen.findViewById<DcaActionTabs>(app.R.id.dcaActionTabs).binding.tab.getTabAt(0)!!.view.performClick()
        val sheet = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView }
        click(sheet, screen.getString(TextIds.sortNameAZ))
        sheet.findViewById<View>(app.R.id.list_button).performClick()
        waitFor { texts(screen.window.decorView).takeIf { it.indexOf("Chicken Burger") in 0 until it.indexOf("Classic Burger") } }
    }

    @Test
    fun aQueryThatMatchesNothingShowsTheEmptyState() {
        val screen = open("pizza")
        waitFor { screen.findViewById<View>(app.R.id.emptyState)?.takeIf { it.isShown } }
        assertFalse("Classic Burger" in texts(screen.window.decorView))
    }

    private fun open(query: String): ProductSearchResultsActivity {
        FrameworkConfig.Builder().setNotificationChannelId("orders").init(ApplicationProvider.getApplicationContext())
        DcaSdk.Builder().setAppId("app.ordering").setWebsiteId("1").setVersionName("1.0").setVersionCode("1")
            .initializeWithModules(ApplicationProvider.getApplicationContext(), FrameworkConfig.modules)
        runBlocking { Session.holdStore(siteConfigApi.getStoreConfigs("1")[1]); signIn() }
        return Robolectric.buildActivity(ProductSearchResultsActivity::class.java, ProductSearchResults.createIntentWithQuery(query, false, null, null)).setup().get()
    }
}
