/*
 * Checks DeepLinkRouter, which turns a DeepLink's type (its path) and data map into a navigation
 * route or action. It also checks ProductSearchDeepLinkRouter, which adds search on top of that
 * router. The route helper builds a DeepLink with a null first argument and the given type and
 * data, so each test reads like a table of paths and expected targets. FrameworkConfig is built
 * before each test because the navigation objects resolve their intents through it. The tests
 * cover home paths, product and order links, login requirements, CMS page keys, unknown paths and
 * the search router.
 */
package deeplink

import app.navigation.NavigationHandler
import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.config.FrameworkConfig
import com.ralralor.dca.framework.deepLink.DeepLink
import com.ralralor.dca.sdk.navigation.feature.AccountInfo
import com.ralralor.dca.sdk.navigation.feature.Cms
import com.ralralor.dca.sdk.navigation.feature.Favorite
import com.ralralor.dca.sdk.navigation.feature.Home
import com.ralralor.dca.sdk.navigation.feature.MyCards
import com.ralralor.dca.sdk.navigation.feature.OrderDetail
import com.ralralor.dca.sdk.navigation.feature.ProductDetail
import com.ralralor.dca.sdk.navigation.feature.ProductSearchResults
import com.ralralor.dca.sdk.navigation.feature.ProfileDetail
import com.ralralor.dca.sdk.navigation.feature.Registration
import com.ralralor.dca.sdk.navigation.feature.Tiers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterTest {
    private val router = DeepLinkRouter()

    // The navigation objects resolve their activities' intents through FrameworkConfig, as the
    // app builds it before any link is routed.
    @Before
    fun buildFramework() = FrameworkConfig.Builder().setDomainName("localhost").setNotificationChannelId("orders").init(ApplicationProvider.getApplicationContext<Application>())

    /**
     * Data defaults to empty, as for a link without query parameters.
     */
    private fun route(type: String, data: Map<String, String> = emptyMap()) =
        router.createActionFromDeepLink(DeepLink(null, type, data))

    @Test
    fun homePathsOpenHomeWithTheirTabAndFlags() {
        // The restaurant path carries brandId and tableNumber through to the HomeAction and marks
        // it both initial and in-restaurant.
        val home = route("restaurant", mapOf("brandId" to "b1", "tableNumber" to "12")) as Home.HomeAction
        assertTrue(home.isInitial)
        // The restaurant's menu opens over the home tab; the other home paths open the tab at their place
        assertEquals(NavigationHandler.HomeTab.DISCOVER.ordinal, home.openingTab)
        // settings/my-orders opens home on the ORDERS tab. The tab is compared by ordinal because
        // openingTab holds an Int.
        assertEquals(NavigationHandler.HomeTab.ORDERS.ordinal, (route("settings/my-orders") as Home.HomeAction).openingTab)
        assertEquals("b1", home.brandId)
        assertEquals("12", home.tableNumber)
        assertTrue(home.isInRestaurant)
        // canOpenCyviLix is false for the restaurant path and true for the loyalty path.
        assertFalse(home.canOpenCyviLix)
        assertTrue((route("loyalty") as Home.HomeAction).canOpenCyviLix)
    }

    @Test
    fun aHomeLinkWithSkuOpensTheProductAndWithIdTheOrder() {
        // With both sku and id on the home path, sku wins and a ProductDetailRoute is built rather
        // than an order route.
        val product = route("home", mapOf("sku" to "S1", "id" to "9")) as ProductDetail.ProductDetailRoute
        assertEquals("S1", product.sku)
        assertFalse(product.isUpdate)
        assertTrue(product.withTaskStackBuilder)
        // basket with an id opens that order. Both this route and the product route are flagged
        // withTaskStackBuilder.
        val order = route("basket", mapOf("id" to "9")) as OrderDetail.OrderDetailRoute
        assertEquals("9", order.orderId)
        // No user in the session: the flag that the router computes is true.
        assertEquals(true, order.isRegistered)
        assertTrue(order.withTaskStackBuilder)
        assertEquals("S2", (route("pdp", mapOf("sku" to "S2")) as ProductDetail.ProductDetailRoute).sku)
    }

    @Test
    fun accountLinksNeedLoginAndPublicLinksDoNot() {
        // Each account path must map to its own route class and carry requiresLogin, and the
        // class's simple name labels any failing assertion. The Tiers path is read from Tiers
        // itself rather than written out.
        listOf(
            route("settings/my-cards") to MyCards.MyCardsRoute::class.java,
            route("settings/favorites") to Favorite.FavoriteAction::class.java,
            route("settings/account-info") to AccountInfo.AccountInfoRoute::class.java,
            route("settings/profile-info") to ProfileDetail.ProfileDetailRoute::class.java,
            route(Tiers.getPaths().first()) to Tiers.TiersAction::class.java,
        ).forEach { (target, type) ->
            assertEquals(type, target!!.javaClass)
            assertTrue(type.simpleName, target.requiresLogin)
        }
        // The profile route keeps the path it came from as its state.
        assertEquals("settings/profile-info", (route("settings/profile-info") as ProfileDetail.ProfileDetailRoute).state)
        val login = route("login")
        assertTrue(login is Registration.RegistrationAction)
        // login opens registration and, like home, needs no login.
        assertFalse(login!!.requiresLogin)
        assertFalse(route("home")!!.requiresLogin)
    }

    @Test
    fun cmsPathsMapToPageKeys() {
        // CMS paths do not pass through unchanged. terms-of-use maps to the key
        // terms-and-conditions and a bare "cms" maps to about-us, while privacy-policy and faq
        // keep their last segment.
        assertEquals("terms-and-conditions", (route("about-app/terms-of-use") as Cms.CmsRoute).identifier)
        assertEquals("privacy-policy", (route("about-app/privacy-policy") as Cms.CmsRoute).identifier)
        assertEquals("faq", (route("about-app/faq") as Cms.CmsRoute).identifier)
        assertEquals("about-us", (route("cms") as Cms.CmsRoute).identifier)
    }

    @Test
    fun unknownPathsGiveNothing() {
        // Unknown paths give null rather than a fallback. The base router has no search route, so
        // "search" is null here too.
        assertNull(route("nowhere"))
        assertNull(route("search", mapOf("keyword" to "x")))
        // createActionFromUri with an unknown settings path also gives null.
        assertNull(router.createActionFromUri(Uri.Builder().path("settings/unknown").build(), null))
    }

    @Test
    fun theSearchRouterAddsSearchAndKeepsTheBaseRoutes() {
        val searchRouter = ProductSearchDeepLinkRouter()
        // The search router puts keyword into searchQuery, and a search link with no data gives a
        // null query.
        val search = searchRouter.createActionFromDeepLink(DeepLink(null, "search", mapOf("keyword" to "pizza"))) as ProductSearchResults.ProductSearchResultsRoute
        assertEquals("pizza", search.searchQuery)
        assertNull((searchRouter.createActionFromLink("search", null) as ProductSearchResults.ProductSearchResultsRoute).searchQuery)
        // A base route still resolves through the search router, and a query string after the path
        // does not stop my-cards from matching.
        assertTrue(searchRouter.createActionFromLink("settings/my-cards?x=1", null) is MyCards.MyCardsRoute)
    }
}
