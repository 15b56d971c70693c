/*
 * Each function is a plain factory that returns a new mapper on every call, with no caching, so
 * sharing depends on how the calling Koin definition is declared. Composite mappers get their
 * inner mappers as constructor arguments through typed(). Because that cast goes unchecked, a
 * wrongly wired inner mapper still builds and fails only when the composite maps data.
 */
package app.di2

import android.content.Context
import app.checkout.mapper.BasketIndicatorMapper
import app.checkout.mapper.BranchMapViewMapper
import app.checkout.mapper.BranchToPickerMapper
import app.checkout.mapper.BrandItemsMapper
import app.checkout.mapper.CartTotalsMapper
import app.checkout.mapper.CatalogSheetMapper
import app.checkout.mapper.CategoryListMapper
import app.checkout.mapper.CategoryListMapper2
import app.checkout.mapper.CategorySliderMapper
import app.checkout.mapper.HomeSectionMapper
import app.mapper.AddressMapper
import app.mapper.AddressToLocationMapper
import app.mapper.BranchCodeDeliveryPickerMapper
import app.mapper.BranchListMapper
import app.mapper.BranchStatusMapper
import app.mapper.BrandMapper
import app.mapper.CmsConfigMapper
import app.mapper.CmsResponseMapper
import app.mapper.CmsResponseMapper2
import app.mapper.CmsResponseToWidgetModelMapper
import app.mapper.ContactInfoMapper
import app.mapper.ContactInfoMapper2
import app.mapper.EarnBurnTierMapper
import app.mapper.ExtraProfileOptionMapper
import app.mapper.FavoriteProductMapper
import app.mapper.LatestOrderMapper
import app.mapper.LoyaltyBannersToBannerListMapper
import app.mapper.LoyaltyCardMapper
import app.mapper.LoyaltyTierCardMapper
import app.mapper.Mapper
import app.mapper.OfferListStateMapper
import app.mapper.OrderItemMapper
import app.mapper.OrderListRateBarMapper
import app.mapper.OrderPriceMapper
import app.mapper.OrderToVerticalItemMapper
import app.mapper.PromotionExposeMapper
import app.mapper.PunchCardMapper
import app.mapper.ReviewMapper
import app.mapper.SavedCardMapper
import app.mapper.ScoresRatingMapper
import app.mapper.StoreConfigListMapper
import app.mapper.StoreConfigListMapper2
import app.mapper.StoreConfigMapper
import app.mapper.TransactionMapper
import app.mapper.UserMapper
import app.mapper.UserMapper2
import app.mapper2.ProductSuggestMapper
import app.ui.mapping.BranchReviewsMapper
import app.ui.mapping.OrderMapper
import java.lang.ref.WeakReference

/**
 * Builds the mappers that the definitions of this package register (the rest, with getModule, in
 * MapperModuleRest.kt). Mappers handed in through Koin come star-projected and are cast back to
 * the types that the receiving mapper reads.
 */
internal object MapperModule {
    /**
     * Factories without parameters need nothing from the scope and can be called in any order.
     */
    fun userMapper() = UserMapper()
    fun userProfileMapper() = UserMapper2()
    fun addressListMapper() = AddressMapper()
    fun addressMapper() = AddressToLocationMapper()
    fun latestOrderMapper() = LatestOrderMapper()
    fun verticalOrderMapper() = OrderToVerticalItemMapper()
    /**
     * The currency is handed to the mapper's constructor as given, and null is allowed.
     */
    fun orderSummaryListMapper(currency: String?) = OrderItemMapper(currency)
    fun orderPriceSumMapper(currency: String?) = OrderPriceMapper(currency)
    /**
     * typed() infers each target type from OrderMapper's constructor, so the three arguments go in
     * the parameters' order.
     */
    fun orderDetailMapper(orderDetail: Mapper<*, *>, orderSummary: Mapper<*, *>, priceSum: Mapper<*, *>) =
        OrderMapper(orderDetail.typed(), orderSummary.typed(), priceSum.typed())
    fun rateBarMapper() = OrderListRateBarMapper()
    fun savedCardMapper() = SavedCardMapper()
    fun contactInfoMapper() = ContactInfoMapper()
    fun supportContactInfoMapper() = ContactInfoMapper2()
    fun branchCodeListMapper() = BranchCodeDeliveryPickerMapper()
    fun cmsWidgetMapper() = CmsResponseToWidgetModelMapper()
    fun cmsMultiWidgetMapper() = CmsResponseMapper2()
    fun cmsLoyaltyWidgetMapper() = CmsResponseMapper()
    fun cmsConfigMapper() = CmsConfigMapper()
    fun reviewMapper() = ReviewMapper()
    fun scoresMapper() = ScoresRatingMapper()
    /**
     * BranchReviewsMapper takes ratingMapper first and reviewMapper second, the reverse of this
     * function's parameters. Swapping the arguments at a call site compiles without error and puts
     * each mapper where the other is expected.
     */
    fun branchReviewsMapper(reviewMapper: Mapper<*, *>, ratingMapper: Mapper<*, *>) =
        BranchReviewsMapper(ratingMapper.typed(), reviewMapper.typed())
    fun branchMapViewMapper() = BranchMapViewMapper()
    fun storeConfigSingleSelectMapper() = StoreConfigMapper()
    fun storeConfigListMapper() = StoreConfigListMapper()
    fun storeConfigListAltMapper() = StoreConfigListMapper2()
    fun productSuggestMapper(currency: String?) = ProductSuggestMapper(currency)
    /**
     * The context arrives already wrapped, so the mapper holds it weakly. The caller chooses which
     * Context goes in.
     */
    fun branchesDeliveryMapper(context: WeakReference<Context>) = BranchToPickerMapper(context)
    /**
     * Any mapper passed here is accepted for BrandItemsMapper's inner type. A wrong one surfaces
     * only when a brand list is mapped.
     */
    fun brandListMapper(brandMapper: Mapper<*, *>) = BrandItemsMapper(brandMapper.typed())
    fun branchesMapper() = BranchListMapper()
    fun branchesReviewListMapper() = BranchStatusMapper()
    fun loyaltyCustomerMapper() = LoyaltyCardMapper()
    fun loyaltyTierMapper() = LoyaltyTierCardMapper()
    /**
     * eltaRixMapper is cast to the type FavoriteProductMapper's constructor expects, like every
     * other inner mapper here.
     */
    fun favoriteProductsMapper(eltaRixMapper: Mapper<*, *>) =
        FavoriteProductMapper(eltaRixMapper.typed())
    fun categoryBrandMapper() = CategorySliderMapper()
    fun cartBasketMapper() = BasketIndicatorMapper()
    fun cartMapper() = CartTotalsMapper()
    /**
     * categoryListMapper builds CategoryListMapper2, while categoryCatalogMapper below builds
     * CategoryListMapper, so choose by the class built, not by the function name.
     */
    fun categoryListMapper() = CategoryListMapper2()
    fun categoryCatalogMapper(catalogContainerMapper: Mapper<*, *>) =
        CategoryListMapper(catalogContainerMapper.typed())
    fun brandItemMapper() = HomeSectionMapper()
    fun catalogContainerListMapper() = CatalogSheetMapper()
    fun brandsListMapper() = BrandMapper()
    fun promotionExposeListMapper() = PromotionExposeMapper()
    /**
     * offerListMapper becomes OfferListStateMapper's inner mapper through the same unchecked cast.
     */
    fun promotionsStateMapper(offerListMapper: Mapper<*, *>) = OfferListStateMapper(offerListMapper.typed())
    fun transactionResponseMapper() = TransactionMapper()
    fun earnBurnTierListMapper() = EarnBurnTierMapper()
    fun extraProfileOptionMapper() = ExtraProfileOptionMapper()
    fun punchCardListMapper() = PunchCardMapper()
    /**
     * LoyaltyBannersFactory calls this on every resolution, so each one gets a new
     * LoyaltyBannersToBannerListMapper.
     */
    fun loyaltyBannersMapper() = LoyaltyBannersToBannerListMapper()

    /**
     * Generics are erased, so casting a Mapper<*, *> to Mapper<I, O> always succeeds at this
     * point. A mismatch throws ClassCastException later, where apply's input or output is used as
     * the wrong type.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun <I, O> Mapper<*, *>.typed() = this as Mapper<I, O>
}
