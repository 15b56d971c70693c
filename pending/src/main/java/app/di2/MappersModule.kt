package app.di2

import app.mapper.Mapper
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Holds the mapper registrations for one module. Every entry is a root-scope factory keyed by a
 * string qualifier. All but the first are registered under the Mapper type; the first is
 * registered under String.
 */
internal object MappersModule {
    // Registers each mapper as a root-scope factory under its named qualifier.
    fun defineModule(module: Module) {
        // Every entry is declared at module level, in the root scope, so none of these mappers is
        // tied to a child scope's lifetime.
        // Lookups must repeat this exact string. Qualifiers from named compare by their text and
        // are case-sensitive, and this one is lower case with an underscore, unlike the rest.
        val currencyQualifier = named("currency_account")

        val currencyZ = CurrencyFactory
        // Unlike every later entry, this one is indexed under String rather than Mapper. A caller
        // must ask for String with this qualifier; asking for Mapper under "currency_account" does
        // not match this key.
        module.factory<String?>(currencyQualifier, currencyZ)

        // Created before its factory, but named values compare by text. Building
        // named("AccountInfoMapper") again anywhere yields an equal qualifier, so keeping it in a
        // local changes nothing about the lookup.
        val x = named("AccountInfoMapper")

        val sUserFactory = UserFactory
        // Local names here and below often follow neither the qualifier nor the factory, e.g. user
        // for "AccountInfoMapper" backed by UserFactory. Only the qualifier string is visible to
        // callers, so locals can be renamed freely, but qualifiers cannot.
        val userQualifier = x
        // Mapper is given star-projected, so its generic arguments do not take part in the key. A
        // mapper with one input and output type and a mapper with another look the same to the
        // index; asking with the wrong qualifier returns an instance whose erased types fail only
        // when it is used.
        module.factory<Mapper<*, *>>(userQualifier, sUserFactory)

        val addressListQualifier = named("AddressListMapper")

        val addressListZ = AddressListFactory
        module.factory<Mapper<*, *>>(addressListQualifier, addressListZ)

        val laNameFactory = LatestOrderFactory
        val laNameQualifier = named("LatestOrderMapper")

        module.factory<Mapper<*, *>>(laNameQualifier, laNameFactory)

        val addressPickerQualifier = named("LocationPickerMapper")

        val addressPickerZ = AddressPickerFactory
        module.factory<Mapper<*, *>>(addressPickerQualifier, addressPickerZ)

        val orderStatusQualifier = named("OrderDetailMapper")

        val orderStatusZ = OrderStatusFactory
        module.factory<Mapper<*, *>>(orderStatusQualifier, orderStatusZ)

        val orderItemSummaryQualifier = named("OrderSummaryListMapper")

        val orderItemSummaryZ = OrderItemSummaryFactory
        module.factory<Mapper<*, *>>(orderItemSummaryQualifier, orderItemSummaryZ)

        val priceSumQualifier = named("PriceSumMapper")

        val priceSumZ = PriceSumFactory
        module.factory<Mapper<*, *>>(priceSumQualifier, priceSumZ)

        // This qualifier has no Mapper suffix, so callers cannot build qualifier names by
        // appending one to a feature name.
        val savedCardsQualifier = named("SavedCards")

        val savedCardsZ = SavedCardFactory
        module.factory<Mapper<*, *>>(savedCardsQualifier, savedCardsZ)

        // The qualifier and the factory name describe different things here. Callers look it up as
        // "DcaSupportModalMapper", and the factory is free to change as long as that string stays.
        val lQualifier = named("DcaSupportModalMapper")

        val lZ = SupportSheetFactory
        module.factory<Mapper<*, *>>(lQualifier, lZ)

        // Not the same factory as VerticalOrderListFactory2 further down, which backs
        // "ReviewAreasMapper". The two names differ by one digit, so swapping them moves each
        // mapper to the other's qualifier.
        val zOfferFactory = VerticalOrderListFactory
        val zOfferQualifier = named("VerticalOrderListMapper")
        module.factory<Mapper<*, *>>(zOfferQualifier, zOfferFactory)

        val orderDetailsQualifier = named("OrderDetailPageMapper")

        val orderDetailsZ = OrderDetailsFactory
        module.factory<Mapper<*, *>>(orderDetailsQualifier, orderDetailsZ)

        // The dot is part of the qualifier text, not a scope or path separator. The whole string
        // "Account.CatalogContainerMapper" must be matched as written.
        val aQualifier = named("Account.CatalogContainerMapper")

        val aZ = CatalogContainerFactory
        module.factory<Mapper<*, *>>(aQualifier, aZ)

        val multiHomeDeliveryTypeQualifier =
            named("MultiHomeDeliveryTypeMapper")

        // The factory is BranchCodeListFactory even though the qualifier speaks of delivery types.
        // Lookups depend only on "MultiHomeDeliveryTypeMapper", so the pairing of string and
        // factory is the rule to keep.
        val multiHomeDeliveryTypeZ = BranchCodeListFactory
        module.factory<Mapper<*, *>>(multiHomeDeliveryTypeQualifier, multiHomeDeliveryTypeZ)

        val nutritionMapperQualifier = named("NutritionMapper")

        val nutritionMapperZ = ProductAttributeFilterFactory
        module.factory<Mapper<*, *>>(nutritionMapperQualifier, nutritionMapperZ)

        val widgetFactory = CmsWidgetFactory
        // This and the next qualifier start with a lower-case letter. named is case-sensitive, so
        // "WidgetMapper" would not find this entry.
        val widgetQualifier = named("widgetMapper")
        module.factory<Mapper<*, *>>(widgetQualifier, widgetFactory)

        val multiWidgetFactory = CmsMultiWidgetFactory
        val multiWidgetQualifier = named("multiWidgetMapper")

        module.factory<Mapper<*, *>>(multiWidgetQualifier, multiWidgetFactory)

        val cmsQualifier = named("CmsPageMapper")

        val cmsZ = CmsResponseFactory
        module.factory<Mapper<*, *>>(cmsQualifier, cmsZ)

        val reviewQualifier = named("ReviewMapper")

        val reviewZ = ReviewListFactory
        module.factory<Mapper<*, *>>(reviewQualifier, reviewZ)

        val ratingFactory = ScoresFactory
        val ratingQualifier = named("RatingMapper")

        module.factory<Mapper<*, *>>(ratingQualifier, ratingFactory)

        val mapBranchFactory = BranchMapFactory
        val mapBranchQualifier = named("MapBranchMapper")

        module.factory<Mapper<*, *>>(mapBranchQualifier, mapBranchFactory)

        val reviewPageFactory = BranchReviewsFactory
        val reviewPageQualifier = named("ReviewPageMapper")

        module.factory<Mapper<*, *>>(reviewPageQualifier, reviewPageFactory)

        val storeListFactory = StoreSelectFactory
        val storeListQualifier = named("StoreListMapper")

        module.factory<Mapper<*, *>>(storeListQualifier, storeListFactory)

        // This factory and StoreConfigListAltFactory below have near-identical names but back
        // different qualifiers, "CountryListMapper" and "LanguageListMapper". Keep each factory
        // with its own string.
        val countryListFactory = StoreConfigListFactory
        val countryListQualifier = named("CountryListMapper")

        module.factory<Mapper<*, *>>(countryListQualifier, countryListFactory)

        val languageListFactory = StoreConfigListAltFactory
        val languageListQualifier = named("LanguageListMapper")

        module.factory<Mapper<*, *>>(languageListQualifier, languageListFactory)

        val cartPageSuggestedProductFactory = SuggestListFactory
        val cartPageSuggestedProductQualifier =
            named("CartPageSuggestedProductMapper")

        module.factory<Mapper<*, *>>(cartPageSuggestedProductQualifier, cartPageSuggestedProductFactory)

        val pQualifier = named("BranchCompanyInfoMapper")

        val pZ = BranchSummaryFactory
        module.factory<Mapper<*, *>>(pQualifier, pZ)

        val hOrderListFactory = OrderListFactory
        val hOrderListQualifier = named("HorizontalOrderListMapper")

        module.factory<Mapper<*, *>>(hOrderListQualifier, hOrderListFactory)

        // BranchLocationFactory backs "BranchMapper", while BranchListFactory near the end backs
        // "BranchesMapper". These are two distinct keys, and the factories must not be exchanged
        // between them.
        val bFactory = BranchLocationFactory
        val bQualifier = named("BranchMapper")

        module.factory<Mapper<*, *>>(bQualifier, bFactory)

        val brandFactory = BrandsFactory
        val brandQualifier = named("BrandMapper")

        module.factory<Mapper<*, *>>(brandQualifier, brandFactory)

        val informationFactory = BrandItemsFactory
        val informationQualifier = named("BrandListMapper")
        module.factory<Mapper<*, *>>(informationQualifier, informationFactory)

        // A factory named Definition rather than Factory is passed the same way as the others. The
        // naming of the backing object does not change how the entry is registered or looked up.
        val focusModeBrandFactory = BrandItemsDefinition
        val focusModeBrandQualifier = named("FavoriteBrandMapper")

        module.factory<Mapper<*, *>>(focusModeBrandQualifier, focusModeBrandFactory)

        val oQualifier = named("LocationPickerBranchMapper")

        val oZ = BranchesDefinition
        module.factory<Mapper<*, *>>(oQualifier, oZ)

        val locationBranchItemFactory = BranchItemMapperFactory
        val locationBranchItemQualifier = named("LocationBranchItemMapper")

        module.factory<Mapper<*, *>>(locationBranchItemQualifier, locationBranchItemFactory)

        val statusBranchFactory = BranchItemWithContextFactory
        val statusBranchQualifier = named("StatusHeaderMapper")

        module.factory<Mapper<*, *>>(statusBranchQualifier, statusBranchFactory)

        val contactInfoQualifier = named("OrdersContactInfoMapper")

        val contactInfoZ = ContactInfoListFactory
        module.factory<Mapper<*, *>>(contactInfoQualifier, contactInfoZ)

        val oAreaItemQualifier = named("ReviewAreasMapper")

        // The backing factory is VerticalOrderListFactory2, not VerticalOrderListFactory from the
        // "VerticalOrderListMapper" entry. The qualifier here is "ReviewAreasMapper".
        val oAreaItemZ = VerticalOrderListFactory2
        module.factory<Mapper<*, *>>(oAreaItemQualifier, oAreaItemZ)

        val otherBranchesQualifier = named("OtherBranchesMapper")

        val otherBranchesZ = BranchesFactory
        module.factory<Mapper<*, *>>(otherBranchesQualifier, otherBranchesZ)

        val loyaltyCustomerQualifier = named("LoyaltyCustomerMapper")

        val loyaltyCustomerZ = LoyaltyCustomerCardFactory
        module.factory<Mapper<*, *>>(loyaltyCustomerQualifier, loyaltyCustomerZ)

        val loyaltyTierQualifier = named("LoyaltyTierMapper")

        val loyaltyTierZ = LoyaltyTierCardFactory
        module.factory<Mapper<*, *>>(loyaltyTierQualifier, loyaltyTierZ)

        val favoriteProductQualifier = named("FavoriteProductsMapper")

        val favoriteProductZ = FavoriteProductsFactory
        module.factory<Mapper<*, *>>(favoriteProductQualifier, favoriteProductZ)

        val orderListFactory = HorizontalOrderListFactory
        // Another qualifier without the Mapper suffix. Callers must use "MultiHorizontalOrderList"
        // exactly.
        val orderListQualifier = named("MultiHorizontalOrderList")

        val orderListZ = orderListFactory
        module.factory<Mapper<*, *>>(orderListQualifier, orderListZ)

        val oDishesQualifier = named("BestSellingDishesMapper")

        val oDishesZ = CategoryListFactory
        module.factory<Mapper<*, *>>(oDishesQualifier, oDishesZ)

        // CartBasketFactory is registered under "BasketIndicatorMapper", and CartFactory further down
        // under "AppBasketIndicatorMapper". The qualifiers differ only by a prefix, and each key
        // resolves to its own factory.
        val cartQualifier = named("BasketIndicatorMapper")

        val cartFactory = CartBasketFactory
        module.factory<Mapper<*, *>>(cartQualifier, cartFactory)

        // Single-letter locals like these carry no meaning. The qualifier
        // "HorizontalCategoryMapper" and the factory CategoryFallbackFactory are what define this
        // entry.
        val cQualifier = named("HorizontalCategoryMapper")

        val cZ = CategoryFallbackFactory
        module.factory<Mapper<*, *>>(cQualifier, cZ)

        val categoryFactory = CatalogCategoryFactory
        val categoryQualifier = named("CategoryMapper")

        module.factory<Mapper<*, *>>(categoryQualifier, categoryFactory)

        val hContentFactory = BrandItemFactory
        val hContentQualifier = named("HomeContentMapper")
        module.factory<Mapper<*, *>>(hContentQualifier, hContentFactory)

        val tagFactory = BrandItemListFactory
        val tagQualifier = named("TagMapper")

        module.factory<Mapper<*, *>>(tagQualifier, tagFactory)

        val categoryListFactory = CatalogContainerListFactory
        val categoryListQualifier = named("CategoryListMapper")


        module.factory<Mapper<*, *>>(categoryListQualifier, categoryListFactory)

        val brandsListFactory = BrandListFactory
        val brandsListQualifier = named("BrandsListMapper")

        module.factory<Mapper<*, *>>(brandsListQualifier, brandsListFactory)


        val offerListFactory = PromotionOfferListFactory
        // Lookups must use this string exactly as written, including the repeated suffix, or they
        // will not match this entry.
        val offerListQualifier = named("OfferListMapperMapper")
        module.factory<Mapper<*, *>>(offerListQualifier, offerListFactory)

        val promotionStateFactory = PromotionsStateFactory
        val promotionStateQualifier = named("OfferCategorizationMapper")

        module.factory<Mapper<*, *>>(promotionStateQualifier, promotionStateFactory)

        val cmsConfigFactory = CmsConfigFactory
        val cmsConfigQualifier = named("CmsConfigurationMapper")

        module.factory<Mapper<*, *>>(cmsConfigQualifier, cmsConfigFactory)

        val transactionsFactory = TransactionFactory
        val transactionsQualifier = named("TransactionsMapper")

        module.factory<Mapper<*, *>>(transactionsQualifier, transactionsFactory)

        val earnBurnTiersFactory = EarnBurnTiersDefinition
        val earnBurnTiersQualifier = named("LoyaltyTiersMapper")

        module.factory<Mapper<*, *>>(earnBurnTiersQualifier, earnBurnTiersFactory)

        val uTypeFactory = ExtraProfileOptionDefinition
        val uTypeQualifier = named("ExtraProfileOptionMapper")

        module.factory<Mapper<*, *>>(uTypeQualifier, uTypeFactory)

        val punchCardsFactory = PunchCardsDefinition
        val punchCardsQualifier = named("PunchCardsMapper")

        module.factory<Mapper<*, *>>(punchCardsQualifier, punchCardsFactory)

        val loyaltyBannersFactory = LoyaltyBannersFactory
        val loyaltyBannersQualifier = named("LoyaltyBannersMapper")

        module.factory<Mapper<*, *>>(loyaltyBannersQualifier, loyaltyBannersFactory)

        val userLoyaltyEntityFactory = UserProfileFactory
        val userLoyaltyEntityQualifier = named("UserLoyaltyEntityMapper")
        module.factory<Mapper<*, *>>(userLoyaltyEntityQualifier, userLoyaltyEntityFactory)

        // Distinct from the "BasketIndicatorMapper" entry above. Removing either qualifier leaves
        // its callers with no match, since neither key falls back to the other.
        val basketIndicatorFactory = CartFactory
        val basketIndicatorQualifier = named("AppBasketIndicatorMapper")

        module.factory<Mapper<*, *>>(basketIndicatorQualifier, basketIndicatorFactory)

        val productsFactory = ProductAttributeListFactory
        val productsQualifier = named("EltaRixEntityMapper")

        module.factory<Mapper<*, *>>(productsQualifier, productsFactory)

        // The last entry. Any new mapper follows the same pattern: a unique named string, then a
        // factory under Mapper. The blocks never refer to one another, so their order here does
        // not affect lookups as long as every qualifier stays unique.
        val branchesFactory = BranchListFactory
        val branchesQualifier = named("BranchesMapper")
        module.factory<Mapper<*, *>>(branchesQualifier, branchesFactory)
    }
}
