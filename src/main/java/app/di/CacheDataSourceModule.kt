/*
 * Registers four singleton repositories in a Koin module: AccountApi, CheckoutApi, ConfigApi and
 * SearchApi. Each is built by a private factory function that passes its arguments straight into a
 * repository implementation and returns it typed as the interface. Remote services are resolved by
 * type alone, and cache data sources by type plus a string qualifier. Because every definition is
 * a single, one named source instance is shared by every repository that asks for it. For example,
 * "DefaultSharedPrefLocalSource" goes to all four repositories and "BranchCacheDataSource" to
 * three.
 */
package app.di

import app.account3.AccountRepositoryImpl
import app.account3.CheckoutRepositoryImpl
import app.account3.CmsRepositoryImpl
import app.account3.ProductRepositoryImpl
import app.checkout3.AccountApi
import app.checkout3.AccountInfoApi
import app.checkout3.BrandCacheContract
import app.checkout3.CartCacheApi
import app.checkout3.CheckoutApi
import app.checkout3.CheckoutView
import app.checkout3.ConfigApi
import app.checkout3.ContactDetailsApi
import app.checkout3.FavoriteProductsApi
import app.checkout3.FavoritesApi
import app.checkout3.LoyaltyApi
import app.checkout3.PaymentRequiredApi
import app.checkout3.PromotionsApi
import app.checkout3.SearchApi
import app.checkout3.ShopDataApi
import app.checkout3.StoreCreditApi
import app.checkout3.ToggleApi
import app.checkout3.TipsApi
import app.checkout3.UserIdentityApi
import app.network.api.CartApi
import app.network.api.CustomerApi
import app.network.api.ProductApi
import app.network.api.SiteConfigApi
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Repositories built from the remote services and the named cache data sources. */
val cacheModule = module {
    // get(named(...)) infers its type from the factory's parameter type, so the qualifier string
    // and that type must both match a registered definition. If either differs, Koin fails when
    // this singleton is first resolved, not when the module loads.
    single<AccountApi> {
        // Named arguments bind each resolved source to its parameter whatever the order. Here shop
        // and loyalty are listed in the reverse of the parameter order.
        buildAccountRepository(
            accountServices = get(),
            checkoutServices = get(),
            branchCacheDataSource = get(named("BranchCacheDataSource")),
            defaultLocalDataSource = get(named("DefaultSharedPrefLocalSource")),
            loyaltyCacheDataSource = get(named("LoyaltyCacheDataSource")),
            shopCacheDataSource = get(named("ShopCacheDataSource")),
            favoriteProductsCacheDataSource = get(named("FavoriteProductsCacheDataSource")),
            addedFavoriteProductsCacheDataSource = get(named("AddedFavoriteProductsCacheDataSource")),
            favoriteBrandsCacheDataSource = get(named("FavoriteBrandsCacheDataSource")),
            cartCacheDataSource = get(named("CartCacheDataSource")),
            loyaltyReferralUrlCacheDataSource = get(named("LoyaltyReferralUrlCacheDataSource")),
            isSavedPaymentCardsEmpty = get(named("IsSavedPaymentCardsEmptyCacheDataSource"))
        )
    }
    // storeCredit and tip appear in the reverse of the parameter order. This is harmless only
    // because the arguments are named. Each get() still takes its type from the parameter that
    // receives it.
    single<CheckoutApi> {
        buildCheckoutRepository(
            checkoutServices = get(),
            defaultLocalDataSource = get(named("DefaultSharedPrefLocalSource")),
            branchCacheDataSource = get(named("BranchCacheDataSource")),
            cartCacheDataSource = get(named("CartCacheDataSource")),
            storeCreditCacheDataSource = get(named("StoreCreditCacheDataSource")),
            tipCacheDataSource = get(named("TipCacheDataSource")),
            promotionsExposeDataSource = get(named("PromotionsExposeCacheDataSource")),
            paymentRequiredCacheDataSource = get(named("PaymentRequiredCacheDataSource")),
            contactDetailsCacheDataSource = get(named("ContactDetailsCacheDataSource"))
        )
    }
    // Positional arguments: the first get() resolves SiteConfigApi by type, and the second
    // resolves the shared-preferences local source.
    single<ConfigApi> {
        buildCmsRepository(get(), get(named("DefaultSharedPrefLocalSource")))
    }
    // Positional arguments must stay in parameter order: product service, shop, branch, then
    // default local source. Swapping two of them would pair a qualifier with the wrong inferred
    // type and fail resolution.
    single<SearchApi> {
        buildProductRepository(
            get(),
            get(named("ShopCacheDataSource")),
            get(named("BranchCacheDataSource")),
            get(named("DefaultSharedPrefLocalSource"))
        )
    }
}

/**
 * Maps each argument one to one onto the same-named parameter of AccountRepositoryImpl. The lambda
 * above then deals only in the AccountApi interface. isSavedPaymentCardsEmpty is a ToggleApi,
 * registered under "IsSavedPaymentCardsEmptyCacheDataSource".
 */
private fun buildAccountRepository(
    accountServices: CustomerApi,
    checkoutServices: CartApi,
    branchCacheDataSource: AccountInfoApi,
    defaultLocalDataSource: CheckoutView,
    shopCacheDataSource: ShopDataApi,
    loyaltyCacheDataSource: LoyaltyApi,
    favoriteProductsCacheDataSource: FavoriteProductsApi,
    addedFavoriteProductsCacheDataSource: FavoritesApi,
    favoriteBrandsCacheDataSource: BrandCacheContract,
    cartCacheDataSource: CartCacheApi,
    loyaltyReferralUrlCacheDataSource: UserIdentityApi,
    isSavedPaymentCardsEmpty: ToggleApi
): AccountApi =
    AccountRepositoryImpl(
        accountServices = accountServices,
        checkoutServices = checkoutServices,
        branchCacheDataSource = branchCacheDataSource,
        defaultLocalDataSource = defaultLocalDataSource,
        shopCacheDataSource = shopCacheDataSource,
        loyaltyCacheDataSource = loyaltyCacheDataSource,
        favoriteProductsCacheDataSource = favoriteProductsCacheDataSource,
        addedFavoriteProductsCacheDataSource = addedFavoriteProductsCacheDataSource,
        favoriteBrandsCacheDataSource = favoriteBrandsCacheDataSource,
        cartCacheDataSource = cartCacheDataSource,
        loyaltyReferralUrlCacheDataSource = loyaltyReferralUrlCacheDataSource,
        isSavedPaymentCardsEmpty = isSavedPaymentCardsEmpty
    )

/**
 * Forwards the nine sources by name into CheckoutRepositoryImpl and exposes the result only as
 * CheckoutApi.
 */
private fun buildCheckoutRepository(
    checkoutServices: CartApi,
    defaultLocalDataSource: CheckoutView,
    branchCacheDataSource: AccountInfoApi,
    cartCacheDataSource: CartCacheApi,
    tipCacheDataSource: TipsApi,
    storeCreditCacheDataSource: StoreCreditApi,
    promotionsExposeDataSource: PromotionsApi,
    paymentRequiredCacheDataSource: PaymentRequiredApi,
    contactDetailsCacheDataSource: ContactDetailsApi
): CheckoutApi =
    CheckoutRepositoryImpl(
        checkoutServices = checkoutServices,
        defaultLocalDataSource = defaultLocalDataSource,
        branchCacheDataSource = branchCacheDataSource,
        cartCacheDataSource = cartCacheDataSource,
        storeCreditCacheDataSource = storeCreditCacheDataSource,
        tipCacheDataSource = tipCacheDataSource,
        promotionsExposeDataSource = promotionsExposeDataSource,
        paymentRequiredCacheDataSource = paymentRequiredCacheDataSource,
        contactDetailsCacheDataSource = contactDetailsCacheDataSource
    )

/**
 * Passes both dependencies positionally, so their order must match CmsRepositoryImpl's
 * constructor.
 */
private fun buildCmsRepository(
    cmsServices: SiteConfigApi,
    defaultLocalDataSource: CheckoutView
): ConfigApi =
    CmsRepositoryImpl(cmsServices, defaultLocalDataSource)

/**
 * Forwards the product service and three sources by name into ProductRepositoryImpl, returned as
 * SearchApi.
 */
private fun buildProductRepository(
    productServices: ProductApi,
    shopCacheDataSource: ShopDataApi,
    branchCacheDataSource: AccountInfoApi,
    defaultLocalDataSource: CheckoutView
): SearchApi =
    ProductRepositoryImpl(
        productServices = productServices,
        shopCacheDataSource = shopCacheDataSource,
        branchCacheDataSource = branchCacheDataSource,
        defaultLocalDataSource = defaultLocalDataSource
    )
