package app.di

import org.koin.dsl.module
import retrofit2.Retrofit
import app.network.api.CartApi
import app.network.api.CustomerApi
import app.network.api.ProductApi
import app.network.api.SiteConfigApi

/**
 * All four services come from the one Retrofit binding, so they share its base URL, client and
 * converters.
 */
internal val apiServiceModule = module {
    single {
        fun provideServiceA(retrofit: Retrofit): CustomerApi = createServiceA(retrofit)
        provideServiceA(get())
    }

    single {
        fun provideServiceB(retrofit: Retrofit): CartApi = createServiceB(retrofit)
        provideServiceB(get())
    }

    single {
        fun provideServiceC(retrofit: Retrofit): SiteConfigApi = createServiceC(retrofit)
        provideServiceC(get())
    }

    single {
        fun provideServiceD(retrofit: Retrofit): ProductApi = createServiceD(retrofit)
        provideServiceD(get())
    }
}

private fun createServiceA(retrofit: Retrofit): CustomerApi {
    // create() returns a proxy for the interface; keeping it in a single means the proxy is built
    // only once.
    return retrofit.create(CustomerApi::class.java)
}

private fun createServiceB(retrofit: Retrofit): CartApi {
    return retrofit.create(CartApi::class.java)
}

private fun createServiceC(retrofit: Retrofit): SiteConfigApi {
    return retrofit.create(SiteConfigApi::class.java)
}

private fun createServiceD(retrofit: Retrofit): ProductApi {
    return retrofit.create(ProductApi::class.java)
}
