package com.ralralor.dca.sdk.feature.product.search

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.StartApp.Companion.texts
import app.StartApp.Companion.waitFor
import app.config.FrameworkConfig
import app.resources2.DcaSdk
import backend.BackendFixture
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.navigation.feature.ProductSearch
import com.ralralor.dca.uipack.components.search.DcaSearchView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Product search: the search screen, opened as the router opens it, lists the catalogue's products that match the typed query. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ProductSearchTest : BackendFixture() {
    @After
    fun stop() = stopKoin()

    @Test
    fun listsTheProductsMatchingTheTypedQuery() {
        FrameworkConfig.Builder().setNotificationChannelId("orders").init(ApplicationProvider.getApplicationContext())
        DcaSdk.Builder().setAppId("app.ordering").setWebsiteId("1").setVersionName("1.0").setVersionCode("1")
            .initializeWithModules(ApplicationProvider.getApplicationContext(), FrameworkConfig.modules)
        runBlocking { Session.holdStore(siteConfigApi.getStoreConfigs("1")[1]); signIn() }
        val screen = Robolectric.buildActivity(ProductSearchActivity::class.java, ProductSearch.getIntent()).setup().get()

        screen.setQuery("burger")
        // The search view hands the text on after its 300 ms debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // The catalogue's results (the screen's product suggestions beside them may list the cola)
        val shown = waitFor { texts(screen.findViewById(app.R.id.catalog)).takeIf { "Classic Burger" in it && "Chicken Burger" in it } }
        assertFalse("Cola" in shown)

        // Submitting the query opens all its results
        screen.findViewById<DcaSearchView>(app.R.id.searchViewId).setQuery("burger", true)
        val results = Robolectric.buildActivity(MultiSearchResultsActivity::class.java, waitFor { shadowOf(screen).nextStartedActivity }).setup().get()
        waitFor { texts(results.window.decorView).takeIf { "Classic Burger" in it && "Chicken Burger" in it } }
    }
}
