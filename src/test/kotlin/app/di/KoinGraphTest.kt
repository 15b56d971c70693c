package app.di

import app.StartApp
import app.intent.DeepLinkActionFactory
import backend.Backend
import com.ralralor.dca.core.model.Session
import app.network.api.CartApi
import app.ordering.OrderingApplication
import app.resources2.AppInitializer
import deeplink.ProductSearchDeepLinkRouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Koin graph that the Application starts through DcaSdk.Builder.initializeWithModules, once the start has picked a store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderingApplication::class)
class KoinGraphTest {
    @After
    fun stop() { Backend.stop(); stopKoin(); Session.holdStoreCode(null) }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheSdkModulesResolves() {
        Backend.start()
        // The currency-bound mappers read the store's currency, which the splash holds.
        StartApp.splashToHome()
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.size > 150)
        val unresolved = definitions.filter { runCatching { koin.get<Any>(it.primaryType, it.qualifier, null) }.isFailure }
        // Only the order-tracking socket is missing: a guest's auth carries no socket token, so createSocket gives null,
        // and the socket source holds none.
        assertEquals(setOf("Socket"), unresolved.map { it.primaryType.simpleName }.toSet())

        assertTrue(koin.get<DeepLinkActionFactory>(named("DcaActionFactory")) is ProductSearchDeepLinkRouter)
        assertTrue(koin.get<AppInitializer>(named("DcaAppInitializer")) is ProductionConfig)
        assertSame(koin.get<CartApi>(), koin.get<CartApi>())
        assertSame(koin.get<Any>(app.checkout3.CartCacheApi::class, named("CartCacheDataSource"), null),
            koin.get<Any>(app.checkout3.CartCacheApi::class, named("CartCacheDataSource"), null))
    }
}
