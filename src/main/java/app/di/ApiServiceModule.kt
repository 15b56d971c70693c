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
        val retrofit: Retrofit = get()
        provideServiceA(retrofit)
    }

    single {
        fun provideServiceB(retrofit: Retrofit): CartApi = createServiceB(retrofit)
        val retrofit: Retrofit = get()
        provideServiceB(retrofit)
    }

    single {
        fun provideServiceC(retrofit: Retrofit): SiteConfigApi = createServiceC(retrofit)
        val retrofit: Retrofit = get()
        provideServiceC(retrofit)
    }

    single {
        fun provideServiceD(retrofit: Retrofit): ProductApi = createServiceD(retrofit)
        val retrofit: Retrofit = get()
        provideServiceD(retrofit)
    }
}

private fun createServiceA(retrofit: Retrofit): CustomerApi {
    // create() returns a proxy for the interface; keeping it in a single means the proxy is built
    // only once.
    val service = retrofit.create(CustomerApi::class.java)
    return service
}

private fun createServiceB(retrofit: Retrofit): CartApi {
    val service = retrofit.create(CartApi::class.java)
    return service
}

private fun createServiceC(retrofit: Retrofit): SiteConfigApi {
    val service = retrofit.create(SiteConfigApi::class.java)
    return service
}

private fun createServiceD(retrofit: Retrofit): ProductApi {
    val service = retrofit.create(ProductApi::class.java)
    return service
}
