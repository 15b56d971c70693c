/*
 * Builds a Koin module that registers Moshi, Retrofit, OkHttpClient, DeepLinkFetcher and a
 * nullable socket.io Socket as root-scope singletons, calling Koin's internal definition API
 * directly, which is why the file suppresses visibility checks and opts into KoinInternalApi. Each
 * provider object resolves its dependencies from the scope and delegates to one of the create
 * functions. Retrofit pulls in OkHttpClient and Moshi, and OkHttpClient takes two interceptors
 * only if they are defined elsewhere. The Retrofit and Socket builders read the base URL from the
 * DcaSdk singleton, so that must be configured before either is first resolved.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.socket.client.IO
import io.socket.client.Socket
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry
import org.koin.core.scope.Scope
import org.koin.dsl.module
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.deepLink.DeepLinkFetcher
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.sdk.model.cms.WidgetComponent
import app.deeplink.DefaultDeepLinkFetcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import com.squareup.moshi.Moshi
import app.resources2.DcaSdk
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit

object ServiceModule {

    /**
     * Passing false means definitions are not created at start, so each singleton is built lazily
     * on its first get.
     */
    val module = module(false) {
        ServiceModuleDefinitions.defineServices(this)
    }

    object ServiceModuleDefinitions {

        /**
         * Ignores scope and parameters, so the instance depends only on the adapters registered in
         * createMoshi.
         */
        private object MoshiProvider : (Scope, ParametersHolder) -> Moshi {
            override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi {
                return ServiceModule.createMoshi()
            }
        }

        private object RetrofitProvider : (Scope, ParametersHolder) -> Retrofit {
            override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
                // Both lookups use no qualifier, so the first Retrofit request also creates and
                // caches the OkHttpClient and Moshi singletons defined below.
                return ServiceModule.createRetrofit(scope.get(OkHttpClient::class, null, null), scope.get(Moshi::class, null, null))
            }

        }

        private object OkHttpClientProvider : (Scope, ParametersHolder) -> OkHttpClient {
            override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
                // getOrNull yields null when no definition exists, so both interceptors are
                // optional and the client is still built without them.
                return ServiceModule.createHttpClient(
                    loggingInterceptor = scope.getOrNull(HttpLoggingInterceptor::class, null, null),
                    httpInterceptor = scope.getOrNull(Interceptor::class, named("http_interceptor"), null)
                )
            }

        }

        private object DeepLinkFetcherProvider : (Scope, ParametersHolder) -> DeepLinkFetcher {
            override fun invoke(scope: Scope, parameters: ParametersHolder): DeepLinkFetcher {
                return ServiceModule.createDeepLinkFetcher()
            }

        }

        private object SocketClientProvider : (Scope, ParametersHolder) -> Socket? {
            override fun invoke(scope: Scope, parameters: ParametersHolder): Socket? {
                return ServiceModule.createSocket()
            }

        }

        // Registers every service as a singleton in the root scope.
        internal fun defineServices(module: Module) {
            // Each block wraps a provider in a root-scope, unqualified singleton definition keyed
            // by its class, then indexes it so lookups by that type find it; SingleInstanceFactory
            // keeps the first instance it creates.
            val moshiFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, Moshi::class, null,
                MoshiProvider, Kind.Singleton, emptyList()))
            module.indexPrimaryType(moshiFactory)
            // The flag reflects the false passed to module(), so for ServiceModule.module this
            // branch is skipped.
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(moshiFactory)
            }
            // The returned KoinDefinition is discarded; the registration already happened in
            // indexPrimaryType.
            KoinDefinition(module, moshiFactory)

            val retrofitFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, Retrofit::class, null,
                RetrofitProvider, Kind.Singleton, emptyList()))
            module.indexPrimaryType(retrofitFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(retrofitFactory)
            }
            KoinDefinition(module, retrofitFactory)

            val httpClientFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, OkHttpClient::class, null,
                OkHttpClientProvider, Kind.Singleton, emptyList()))
            module.indexPrimaryType(httpClientFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(httpClientFactory)
            }
            KoinDefinition(module, httpClientFactory)

            val deepLinkFetcherFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, DeepLinkFetcher::class, null,
                DeepLinkFetcherProvider, Kind.Singleton, emptyList()))
            module.indexPrimaryType(deepLinkFetcherFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(deepLinkFetcherFactory)
            }
            KoinDefinition(module, deepLinkFetcherFactory)

            // Registered under Socket, although the provider can return null when no socket is
            // configured.
            val socketFactory = SingleInstanceFactory(BeanDefinition(ScopeRegistry.rootScopeQualifier, Socket::class, null,
                SocketClientProvider, Kind.Singleton, emptyList()))
            module.indexPrimaryType(socketFactory)
            if (module._createdAtStart) {
                module.prepareForCreationAtStart(socketFactory)
            }
            KoinDefinition(module, socketFactory)
        }
    }

    fun createDeepLinkFetcher(): DeepLinkFetcher {
        return DefaultDeepLinkFetcher()
    }

    /**
     * The polymorphic factory chooses a Widget subtype from the JSON "component" field, and
     * unrecognised labels decode to Widget.Unknown() instead of failing. Date values are parsed as
     * RFC 3339 strings, and nullSafe turns JSON null into null.
     */
    fun createMoshi(): Moshi {
        return Moshi.Builder()
            .add(PolymorphicJsonAdapterFactory.of(Widget::class.java, "component")
            .withSubtype(Widget.HeroBanner::class.java, WidgetComponent.HeroBanner.value)
            .withSubtype(Widget.Slider::class.java, WidgetComponent.Slider.value)
            .withSubtype(Widget.ActiveOrders::class.java, WidgetComponent.ActiveOrders.value)
            .withSubtype(Widget.VerticalOfferings::class.java, WidgetComponent.VerticalOfferings.value)
            .withSubtype(Widget.BestSellingDishes::class.java, WidgetComponent.BestSellingDishes.value)
            .withSubtype(Widget.Brands::class.java, WidgetComponent.Brands.value)
            .withSubtype(Widget.Catalog::class.java, WidgetComponent.Catalog.value)
            .withSubtype(Widget.NavigationList::class.java, WidgetComponent.NavigationList.value)
            .withSubtype(Widget.Text::class.java, WidgetComponent.Text.value)
            .withSubtype(Widget.HtmlText::class.java, WidgetComponent.HtmlText.value)
            .withSubtype(Widget.FilterSort::class.java, WidgetComponent.FilterSort.value)
            .withSubtype(Widget.DiscountBanner::class.java, WidgetComponent.DiscountBanner.value)
            .withDefaultValue(Widget.Unknown())
        )
            .add(KotlinJsonAdapterFactory()).add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()
    }

    fun createHttpClient(
        loggingInterceptor: HttpLoggingInterceptor?,
        httpInterceptor: Interceptor?,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Interceptors are added in order: SDK interceptors, then logging, then the named http
        // interceptor. OkHttp runs them in that order, so logging sees any request changes made by
        // the SDK interceptors. A null SDK list adds nothing.
        DcaSdk.getInstance().interceptors?.forEach { interceptor ->
            builder.addInterceptor(interceptor)
        }

        if (loggingInterceptor != null) {
            builder.addInterceptor(loggingInterceptor)
        }

        if (httpInterceptor != null) {
            builder.addInterceptor(httpInterceptor)
        }

        // 60000 ms is 60 seconds for both connect and read; other timeouts keep OkHttp's defaults.
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        return builder.build()
    }

    fun createRetrofit(client: OkHttpClient, moshi: Moshi): Retrofit {
        val builder = Retrofit.Builder()
        // The !! throws if the SDK has no base URL, and Retrofit also rejects a base URL whose
        // path does not end in a slash.
        builder.baseUrl(DcaSdk.getInstance().baseUrl!!)
        builder.addConverterFactory(MoshiConverterFactory.create(moshi))
        builder.client(client)
        return builder.build()
    }

    // Null when no socket token is configured or the socket cannot be created.
    fun createSocket(): Socket? {
        // Any exception, such as a malformed base URL or a socket URI error, is turned into null
        // rather than propagated to Koin.
        return try {
            // A null or empty token skips the block, so null is returned without building a
            // socket.
            Session.provideSocketConfiguration()?.token?.takeIf { it.isNotEmpty() }?.let {
                // Only the host is kept, so the scheme, port and path of the base URL are dropped;
                // a base URL with port 8443 and path /v1/ yields https plus the bare host.
                val url = URL(DcaSdk.getInstance().baseUrl)
                val options = IO.Options()
                // forceNew gives each socket its own connection manager instead of sharing one per
                // host.
                options.forceNew = true
                val auth = LinkedHashMap<String, String?>()
                // The map is attached before the token is put in, but it is the same object, so
                // the token is still sent in the handshake auth.
                options.auth = auth
                // Only the websocket transport is allowed, so there is no HTTP polling fallback.
                options.transports = arrayOf("websocket")
                auth["token"] = Session.provideSocketConfiguration()?.token
                // IO.socket only builds the client; it does not connect until connect() is called
                // on it.
                IO.socket("https://${url.host}", options)
            }
        } catch (e: Exception) {
            null
        }
    }

}
