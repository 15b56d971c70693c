/*
 * Registers Retrofit-backed API clients in a Koin module. Each of the four singletons takes the
 * shared Retrofit instance from the container and asks it to build an implementation of one API
 * interface. A Retrofit definition must therefore exist in some loaded module. Each client is
 * built once, on first request, and then reused.
 */
package app.di

import org.koin.dsl.module
import retrofit2.Retrofit
import app.network.api.CartApi
import app.network.api.CustomerApi
import app.network.api.ProductApi
import app.network.api.SiteConfigApi

internal val apiServiceModule = module {
    single {
        fun provideCustomerApi(retrofit: Retrofit): CustomerApi = createCustomerApi(retrofit)
        // get() infers Retrofit from the local function's parameter type.
        provideCustomerApi(get())
    }

    single {
        fun provideCartApi(retrofit: Retrofit): CartApi = createCartApi(retrofit)
        provideCartApi(get())
    }

    single {
        fun provideSiteConfigApi(retrofit: Retrofit): SiteConfigApi = createSiteConfigApi(retrofit)
        provideSiteConfigApi(get())
    }

    single {
        fun provideProductApi(retrofit: Retrofit): ProductApi = createProductApi(retrofit)
        provideProductApi(get())
    }
}

private fun createCustomerApi(retrofit: Retrofit): CustomerApi {
    return retrofit.create(CustomerApi::class.java)
}

private fun createCartApi(retrofit: Retrofit): CartApi {
    return retrofit.create(CartApi::class.java)
}

private fun createSiteConfigApi(retrofit: Retrofit): SiteConfigApi {
    return retrofit.create(SiteConfigApi::class.java)
}

private fun createProductApi(retrofit: Retrofit): ProductApi {
    return retrofit.create(ProductApi::class.java)
}
