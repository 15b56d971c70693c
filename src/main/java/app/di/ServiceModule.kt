package app.di

import a70.g0_2
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.framework.deepLink.DeepLinkFetcher
import com.ralralor.dca.sdk.model.cms.Widget
import com.ralralor.dca.sdk.model.cms.WidgetComponent
import app.deeplink.DefaultDeepLinkFetcher
import k10.w_2
import k10.z_2
import app.reflect.s_2
import app.resources2.DcaSdk
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit

object ServiceModule {

    val module = x60.b_2.b(false) {
        ServiceModuleDefinitions.defineServices(this)
    }

    object ServiceModuleDefinitions {

        private object MoshiProvider : (w60.a_2, t60.a_2) -> s_2 {
            override fun invoke(scope: w60.a_2, parameters: t60.a_2): s_2 {
                return ServiceModule.createMoshi()
            }
        }

        private object RetrofitProvider : (w60.a_2, t60.a_2) -> g0_2 {
            override fun invoke(scope: w60.a_2, parameters: t60.a_2): g0_2 {
                return ServiceModule.createRetrofit(scope.b(z_2::class, null, null), scope.b(s_2::class, null, null))
            }

        }

        private object OkHttpClientProvider : (w60.a_2, t60.a_2) -> z_2 {
            override fun invoke(scope: w60.a_2, parameters: t60.a_2): z_2 {
                return ServiceModule.createHttpClient(
                    loggingInterceptor = scope.d(x10.a_2::class, null, null),
                    httpInterceptor = scope.d(w_2::class, u60.b_2.b("http_interceptor"), null)
                )
            }

        }

        private object DeepLinkFetcherProvider : (w60.a_2, t60.a_2) -> DeepLinkFetcher {
            override fun invoke(scope: w60.a_2, parameters: t60.a_2): DeepLinkFetcher {
                return ServiceModule.createDeepLinkFetcher()
            }

        }

        /**
         * May yield null, per createSocket.
         */
        private object SocketClientProvider : (w60.a_2, t60.a_2) -> vw.d_2? {
            override fun invoke(scope: w60.a_2, parameters: t60.a_2): vw.d_2? {
                return ServiceModule.createSocket()
            }

        }

        // Registers every service as a singleton in the root scope.
        internal fun defineServices(module: s60.a_2) {
            // All five types go through the same sequence of calls, so a new service should repeat
            // each of them.
            val moshiFactory = q60.d_2(n60.a_2(v60.c_2.e.a(), s_2::class, null,
                MoshiProvider, n60.d_2.Singleton, emptyList()))
            module.f(moshiFactory)
            if (module.e()) {
                module.h(moshiFactory)
            }
            n60.e_2(module, moshiFactory)

            val retrofitFactory = q60.d_2(n60.a_2(v60.c_2.e.a(), g0_2::class, null,
                RetrofitProvider, n60.d_2.Singleton, emptyList()))
            module.f(retrofitFactory)
            if (module.e()) {
                module.h(retrofitFactory)
            }
            n60.e_2(module, retrofitFactory)

            val httpClientFactory = q60.d_2(n60.a_2(v60.c_2.e.a(), z_2::class, null,
                OkHttpClientProvider, n60.d_2.Singleton, emptyList()))
            module.f(httpClientFactory)
            if (module.e()) {
                module.h(httpClientFactory)
            }
            n60.e_2(module, httpClientFactory)

            val deepLinkFetcherFactory = q60.d_2(n60.a_2(v60.c_2.e.a(), DeepLinkFetcher::class, null,
                DeepLinkFetcherProvider, n60.d_2.Singleton, emptyList()))
            module.f(deepLinkFetcherFactory)
            if (module.e()) {
                module.h(deepLinkFetcherFactory)
            }
            n60.e_2(module, deepLinkFetcherFactory)

            val socketFactory = q60.d_2(n60.a_2(v60.c_2.e.a(), vw.d_2::class, null,
                SocketClientProvider, n60.d_2.Singleton, emptyList()))
            module.f(socketFactory)
            if (module.e()) {
                module.h(socketFactory)
            }
            n60.e_2(module, socketFactory)
        }
    }

    fun createDeepLinkFetcher(): DeepLinkFetcher {
        return DefaultDeepLinkFetcher()
    }

    fun createMoshi(): s_2 {
        // Each Widget subtype is paired with its WidgetComponent value under the "component" key,
        // and Widget.Unknown() is passed as the default. Adding a subtype needs a matching pair
        // here.
        return s_2.b_2()
            .b(mv.b_2.c(Widget::class.java, "component")
            .f(Widget.HeroBanner::class.java, WidgetComponent.HeroBanner.value)
            .f(Widget.Slider::class.java, WidgetComponent.Slider.value)
            .f(Widget.ActiveOrders::class.java, WidgetComponent.ActiveOrders.value)
            .f(Widget.VerticalOfferings::class.java, WidgetComponent.VerticalOfferings.value)
            .f(Widget.BestSellingDishes::class.java, WidgetComponent.BestSellingDishes.value)
            .f(Widget.Brands::class.java, WidgetComponent.Brands.value)
            .f(Widget.Catalog::class.java, WidgetComponent.Catalog.value)
            .f(Widget.NavigationList::class.java, WidgetComponent.NavigationList.value)
            .f(Widget.Text::class.java, WidgetComponent.Text.value)
            .f(Widget.HtmlText::class.java, WidgetComponent.HtmlText.value)
            .f(Widget.FilterSort::class.java, WidgetComponent.FilterSort.value)
            .f(Widget.DiscountBanner::class.java, WidgetComponent.DiscountBanner.value)
            .d(Widget.Unknown())
        )
            .b(ov.b_2()).a(Date::class.java, mv.c_2().f()).c()
    }

    fun createHttpClient(
        loggingInterceptor: x10.a_2?,
        httpInterceptor: w_2?,
    ): z_2 {
        val builder = z_2.a_2()

        // The SDK's interceptors are handed to the builder first, then the logging one, then the
        // http one, so the SDK's come earliest in the list.
        DcaSdk.getInstance().interceptors.forEach { interceptor ->
            builder.a(interceptor)
        }

        // Either interceptor may be null, and a null one is skipped.
        if (loggingInterceptor != null) {
            builder.a(loggingInterceptor)
        }

        if (httpInterceptor != null) {
            builder.a(httpInterceptor)
        }

        // 60000 ms is 60 seconds.
        builder.e(60000L, TimeUnit.MILLISECONDS)
        builder.J(60000L, TimeUnit.MILLISECONDS);
        return builder.b()
    }

    fun createRetrofit(client: z_2, moshi: s_2): g0_2 {
        val builder = g0_2.b_2()
        // The socket host in createSocket comes from this same base URL.
        builder.b(DcaSdk.getInstance().baseUrl)
        builder.a(c70.a_2.f(moshi))
        builder.f(client)
        return builder.d()
    }

    // Null when no socket token is configured or the socket cannot be created.
    fun createSocket(): vw.d_2? {
        return try {
            Session.provideSocketConfiguration()?.token?.takeIf { it.isNotEmpty() }?.let {
                // Only the host of the base URL is kept: its scheme, port and path are dropped,
                // and the socket address always uses https.
                val url = URL(DcaSdk.getInstance().baseUrl)
                val options = vw.a_2.a_3()
                options.i = true
                val auth = LinkedHashMap<String, String?>()
                options.p = auth
                options.f = arrayOf("websocket")
                auth["token"] = Session.provideSocketConfiguration()?.token
                vw.a_2.a("https://${url.host}", options)
            }
        } catch (e: Exception) {
            null
        }
    }

}
