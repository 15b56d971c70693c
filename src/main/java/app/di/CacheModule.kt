package app.di

import app.checkout3.AccountInfoApi
import app.checkout3.AddedFavoriteCache
import app.checkout3.BrandCache
import app.checkout3.BrandCacheContract
import app.checkout3.BranchCache
import app.checkout3.CartCache
import app.checkout3.CartCacheApi
import app.checkout3.ContactDetailsApi
import app.checkout3.ContactDetailsStore
import app.checkout3.FavoriteProductCache
import app.checkout3.FavoriteProductsApi
import app.checkout3.FavoritesApi
import app.checkout3.LoyaltyApi
import app.checkout3.LoyaltyCache
import app.checkout3.PaymentCardsFlagCache
import app.checkout3.PaymentRequiredApi
import app.checkout3.PaymentRequiredStore
import app.checkout3.PromotionsApi
import app.checkout3.PromotionsStore
import app.checkout3.ReferralUrlCache
import app.checkout3.ShopDataApi
import app.checkout3.ShopDataStore
import app.checkout3.StoreCreditApi
import app.checkout3.StoreCreditStore
import app.checkout3.TemporaryPromotionApi
import app.checkout3.TemporaryPromotionStore
import app.checkout3.TipsApi
import app.checkout3.TipsStore
import app.checkout3.ToggleApi
import app.checkout3.UserIdentityApi
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Data source: Shop Data Cache
private fun createShopCache(): ShopDataApi = ShopDataStore()

// Data source: Branch Cache
private fun createBranchCache(): AccountInfoApi = BranchCache()

// Data source: Cart Cache
private fun createCartCache(): CartCacheApi = CartCache()

// Data source: Store Credit Cache
private fun createStoreCredit(): StoreCreditApi = StoreCreditStore()

// Data source: Loyalty Cache
private fun createLoyaltyCache(): LoyaltyApi = LoyaltyCache()

// Data source: Favorite Products Cache
private fun createFavoriteProductsCache(): FavoriteProductsApi = FavoriteProductCache()

private fun createAddedFavoriteProductsCache(): FavoritesApi = AddedFavoriteCache()

// Data source: Favorite Brands Cache
private fun createFavoriteBrandsCache(): BrandCacheContract = BrandCache()

// Data source: Tip Cache
private fun createTip(): TipsApi = TipsStore()

// Data source: Promotions Expose Cache
private fun createPromotionsExposeCache(): PromotionsApi = PromotionsStore()

// Data source: Payment Required Cache
private fun createPaymentRequiredCache(): PaymentRequiredApi = PaymentRequiredStore()

// Data source: Temporary Promotion Products Cache
private fun createTemporaryPromotionProducts(): TemporaryPromotionApi = TemporaryPromotionStore()

// Data source: Loyalty Referral URL Cache
private fun createLoyaltyReferralUrlCache(): UserIdentityApi = ReferralUrlCache()

// Data source: Is Saved Payment Cards Empty Cache
private fun createIsSavedPaymentCardsEmptyCache(): ToggleApi = PaymentCardsFlagCache()

// Data source: Contact Details Cache
private fun createContactDetailsCache(): ContactDetailsApi = ContactDetailsStore()

/**
 * Each binding is a Koin single, so its factory runs once, on first lookup, and every consumer in
 * the same Koin application then shares that one cache instance. All bindings carry a named
 * qualifier, so lookups must pass the same name. Names are plain strings checked only at runtime:
 * renaming one here without changing its lookups makes resolution fail when first requested.
 */
val cacheModuleInstance = module {
    // Data source: Shop Data Cache
    single<ShopDataApi>(qualifier = named(name = "ShopCacheDataSource")) {
        createShopCache()
    }

    // Data source: Branch Cache
    single<AccountInfoApi>(qualifier = named(name = "BranchCacheDataSource")) {
        createBranchCache()
    }

    // Data source: Cart Cache
    single<CartCacheApi>(qualifier = named(name = "CartCacheDataSource")) {
        createCartCache()
    }

    // Data source: Store Credit Cache
    single<StoreCreditApi>(qualifier = named(name = "StoreCreditCacheDataSource")) {
        createStoreCredit()
    }

    // Data source: Loyalty Cache
    single<LoyaltyApi>(qualifier = named(name = "LoyaltyCacheDataSource")) {
        createLoyaltyCache()
    }

    // Data source: Favorite Products Cache
    single<FavoriteProductsApi>(qualifier = named(name = "FavoriteProductsCacheDataSource")) {
        createFavoriteProductsCache()
    }
    // This binding and the one above are separate instances under separate types and names, so
    // data stored through one is not seen through the other.
    single<FavoritesApi>(qualifier = named(name = "AddedFavoriteProductsCacheDataSource")) {
        createAddedFavoriteProductsCache()
    }

    // Data source: Favorite Brands Cache
    single<BrandCacheContract>(qualifier = named(name = "FavoriteBrandsCacheDataSource")) {
        createFavoriteBrandsCache()
    }

    // Data source: Tip Cache
    single<TipsApi>(qualifier = named(name = "TipCacheDataSource")) {
        createTip()
    }

    // Data source: Promotions Expose Cache
    single<PromotionsApi>(qualifier = named(name = "PromotionsExposeCacheDataSource")) {
        createPromotionsExposeCache()
    }

    // Data source: Payment Required Cache
    single<PaymentRequiredApi>(qualifier = named(name = "PaymentRequiredCacheDataSource")) {
        createPaymentRequiredCache()
    }

    // Data source: Temporary Promotion Products Cache
    single<TemporaryPromotionApi>(qualifier = named(name = "TemporaryPromotionProductsDataSource")) {
        // This name has no "Cache" in it, unlike the others, so lookups must use it exactly as
        // written.
        createTemporaryPromotionProducts()
    }

    // Data source: Loyalty Referral URL Cache
    single<UserIdentityApi>(qualifier = named(name = "LoyaltyReferralUrlCacheDataSource")) {
        // The bound type does not mention referrals, so consumers find this cache by the qualifier
        // name, not by the type alone.
        createLoyaltyReferralUrlCache()
    }

    // Data source: Is Saved Payment Cards Empty Cache
    single<ToggleApi>(qualifier = named(name = "IsSavedPaymentCardsEmptyCacheDataSource")) {
        // Registered as a ToggleApi, so the qualifier name is the only thing marking it as the
        // saved-payment-cards flag.
        createIsSavedPaymentCardsEmptyCache()
    }

    // Data source: Contact Details Cache
    single<ContactDetailsApi>(qualifier = named(name = "ContactDetailsCacheDataSource")) {
        createContactDetailsCache()
    }
}
