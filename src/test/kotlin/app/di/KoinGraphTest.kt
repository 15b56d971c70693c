package app.di

import androidx.test.core.app.ApplicationProvider
import app.intent.DeepLinkActionFactory
import app.network.api.CartApi
import app.resources2.AppInitializer
import app.services.AppServices
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import deeplink.ProductSearchDeepLinkRouter
import io.socket.client.IO
import io.socket.client.Socket
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The part of DcaSdk.modules that compiles today. serviceModule, cacheModule, repositoryModule and
 * the feature registries still stand in pending/, so the Moshi, Retrofit and socket that
 * serviceModule would give are supplied here.
 */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {
    private val serviceStandIn = module {
        single { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
        single { Retrofit.Builder().baseUrl("https://localhost/").addConverterFactory(MoshiConverterFactory.create(get())).build() }
        single<Socket> { IO.socket("https://localhost") }
    }

    @After
    fun stop() = stopKoin()

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheCompiledModulesResolves() {
        // The app starts it through FrameworkConfig.Builder.init before Koin.
        AppServices.Starter(ApplicationProvider.getApplicationContext()).start()
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(listOf(dcaModule, apiServiceModule, cacheModuleInstance, preferencesModule, app.di3.module, serviceStandIn))
        }.koin
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.size > 25)
        definitions.forEach { koin.get<Any>(it.primaryType, it.qualifier, null) }

        assertTrue(koin.get<DeepLinkActionFactory>(named("DcaActionFactory")) is ProductSearchDeepLinkRouter)
        assertTrue(koin.get<AppInitializer>(named("DcaAppInitializer")) is ProductionConfig)
        assertSame(koin.get<CartApi>(), koin.get<CartApi>())
        assertSame(koin.get<Any>(app.checkout3.CartCacheApi::class, named("CartCacheDataSource"), null),
            koin.get<Any>(app.checkout3.CartCacheApi::class, named("CartCacheDataSource"), null))
    }
}
