/*
 * Binds manager implementations to five service interfaces in a Koin module. Each singleton
 * resolves its data sources from the container and passes them through a provide function to a
 * create function, which returns the concrete manager. The product service also needs three data
 * sources that are looked up by name. The notification manager receives its context only through a
 * weak reference.
 */
package app.di

import android.content.Context
import app.account.api.AccountApi
import app.account.api.CartService
import app.account.api.CmsService
import app.account.api.ProductService
import app.account.api.ResultCallback
import app.account2.AccountManagerImpl
import app.account2.CheckoutManagerImpl
import app.account2.CmsManagerImpl
import app.account2.NotificationManagerImpl
import app.account2.ProductManagerImpl
import app.checkout3.AccountApi as AccountInfoApi
import app.checkout3.AccountInfoApi as BranchCacheApi
import app.checkout3.CartCacheApi
import app.checkout3.CheckoutApi
import app.checkout3.ConfigApi
import app.checkout3.SearchApi
import app.checkout3.TemporaryPromotionApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.lang.ref.WeakReference

internal val repositoryModule = module {
    single<AccountApi> {
        provideAccountRepository(
            accountRepository = get()
        )
    }
    single<CartService> {
        provideCheckoutRepository(
            checkoutRepository = get()
        )
    }

    single<ProductService> {
        // The three qualified lookups must match names registered elsewhere, or Koin fails when
        // this singleton is first requested. The unqualified productRepository lookup resolves
        // SearchApi by type.
        provideProductRepository(
            productRepository = get(),
            branchCacheDataSource = get(named("BranchCacheDataSource")),
            cartCacheDataSource = get(named("CartCacheDataSource")),
            temporaryProductRequestDataSource = get(named("TemporaryPromotionProductsDataSource"))
        )
    }

    single<CmsService> {
        provideCmsRepository(
            cmsRepository = get()
        )
    }

    single<ResultCallback> {
        provideContextAccountRepository(
            accountRepository = get(),
            context = WeakReference(get())
        )
    }

}

/**
 * AccountInfoApi is the import alias for app.checkout3.AccountApi, so Koin injects that type here,
 * not app.account.api.AccountApi.
 */
private fun provideAccountRepository(
    accountRepository: AccountInfoApi
): AccountApi = createAccountRepository(accountRepository)

private fun provideCheckoutRepository(
    checkoutRepository: CheckoutApi,
): CartService = createCheckoutRepository(checkoutRepository)

/**
 * BranchCacheApi is the alias for app.checkout3.AccountInfoApi. The aliases change only the names,
 * not the types that get resolved.
 */
private fun provideProductRepository(
    productRepository: SearchApi,
    branchCacheDataSource: BranchCacheApi,
    cartCacheDataSource: CartCacheApi,
    temporaryProductRequestDataSource: TemporaryPromotionApi
): ProductService = createProductRepository(productRepository, branchCacheDataSource, cartCacheDataSource, temporaryProductRequestDataSource)

private fun provideCmsRepository(
    cmsRepository: ConfigApi
): CmsService = createCmsRepository(cmsRepository)

private fun provideContextAccountRepository(
    accountRepository: AccountInfoApi,
    context: WeakReference<Context>
): ResultCallback = createContextAccountRepository(accountRepository, context)

private fun createAccountRepository(
    accountRepository: AccountInfoApi
): AccountApi {
    return AccountManagerImpl(accountRepository)
}

private fun createProductRepository(
    productRepository: SearchApi,
    branchCacheDataSource: BranchCacheApi,
    cartCacheDataSource: CartCacheApi,
    temporaryProductRequestDataSource: TemporaryPromotionApi
): ProductService {
    return ProductManagerImpl(productRepository, branchCacheDataSource, cartCacheDataSource, temporaryProductRequestDataSource)
}

private fun createCheckoutRepository(
    checkoutRepository: CheckoutApi
): CartService {
    return CheckoutManagerImpl(checkoutRepository)
}

private fun createCmsRepository(
    cmsRepository: ConfigApi
): CmsService {
    return CmsManagerImpl(cmsRepository)
}

private fun createContextAccountRepository(
    accountRepository: AccountInfoApi,
    context: WeakReference<Context>
): ResultCallback {
    return NotificationManagerImpl(accountRepository, context)
}
