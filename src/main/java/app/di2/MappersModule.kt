/*
 * Builds Koin factory registrations by hand for a long series of definition objects and adds each
 * one to the Module passed in. Every block takes the same four steps: read the root scope
 * qualifier and a string qualifier, wrap the definition object in a BeanDefinition of kind
 * Factory, wrap that in a FactoryInstanceFactory, and index it on the module under its primary
 * type, qualifier and scope. The first block registers a String and every later block a Mapper, so
 * callers pick an entry by its qualifier text. The module has to receive these entries before it
 * is loaded, because loading copies the module's indexed factories into Koin's registry. The
 * file-level suppression and the opt-in on defineModule let this code call Koin members that the
 * compiler would otherwise reject or flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di2

import app.mapper.Mapper
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.registry.ScopeRegistry

/**
 * Has no fields of its own; everything it does lands in the Module handed to defineModule, so the
 * same object can fill any module.
 */
internal object MappersModule {
    // Registers each mapper as a root-scope factory under its named qualifier.
    @OptIn(KoinInternalApi::class)
    fun defineModule(module: Module) {
        // The root scope qualifier puts the entry in the root scope, which is where plain get
        // calls resolve, so no scope has to be opened to reach these mappers.
        val currencyName = ScopeRegistry.rootScopeQualifier
        // named wraps the text in a qualifier that is compared by value, so a caller who writes
        // named("currency_account") at its own call site matches this entry even though it holds a
        // different object; the comparison is exact and case-sensitive.
        val currencyQualifier = named("currency_account")

        // The definition slot takes a Koin Definition, a function of the resolving scope and the
        // call's parameters; CurrencyFactory fills that slot, and any parameters given at the call
        // site reach it through that argument.
        val currencyZ = CurrencyFactory
        // This is the only block whose primary type is String, so the entry is reached as a
        // qualified String, for example get<String>(named("currency_account")); a String lookup
        // without this qualifier builds a different key and does not reach this entry.
        val currencyP = BeanDefinition(
            scopeQualifier = currencyName,
            primaryType = String::class,
            qualifier = currencyQualifier,
            definition = currencyZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        // FactoryInstanceFactory runs the definition again on every get and keeps no cached
        // instance, which is what Kind.Factory asks for.
        val currencyPD = FactoryInstanceFactory(currencyP)
        // Indexing is the step that makes the entry resolvable: it builds the key from primary
        // type, qualifier and scope qualifier and stores the factory in the module's mappings.
        // Building the BeanDefinition and its holder alone adds nothing to the module.
        module.indexPrimaryType(currencyPD)
        // KoinDefinition pairs the module with the factory; no bind follows and secondaryTypes is
        // empty, so the entry can be found only through its primary type and qualifier.
        KoinDefinition(module, currencyPD)

        // This qualifier is created ahead of its block and reused as userQualifier below; because
        // qualifiers compare by value, reusing it gives the same key as calling named again with
        // the same text.
        val x = named("AccountInfoMapper")

        // UserFactory is reached under the text "AccountInfoMapper"; consumers look it up by that
        // qualifier, not by the factory object's name.
        val sUserFactory = UserFactory
        val userName = ScopeRegistry.rootScopeQualifier
        val userQualifier = x
        // From here on every primary type is Mapper::class, which carries no type arguments, so
        // all later entries share one primary type and only the qualifier tells them apart. A
        // Mapper lookup with no qualifier matches none of them, and a lookup with the wrong
        // qualifier returns a different mapper whose mismatch shows only when it is used, since
        // the generic types are not checked.
        val userP = BeanDefinition(
            scopeQualifier = userName,
            primaryType = Mapper::class,
            qualifier = userQualifier,
            definition = sUserFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        // Each resolution of "AccountInfoMapper" builds a new instance, so two consumers that
        // inject it never share state held inside the mapper.
        val userP2 = FactoryInstanceFactory(userP)
        module.indexPrimaryType(userP2)
        KoinDefinition(module, userP2)

        // Every block reads rootScopeQualifier again and gets the same qualifier, so all entries
        // sit in one scope and their keys differ only by qualifier text.
        val addressListName = ScopeRegistry.rootScopeQualifier
        val addressListQualifier = named("AddressListMapper")

        // AddressListFactory is what runs when "AddressListMapper" is requested; swapping the
        // object here changes what every consumer of that key receives without touching their
        // code.
        val addressListZ = AddressListFactory
        val addressListP = BeanDefinition(
            scopeQualifier = addressListName,
            primaryType = Mapper::class,
            qualifier = addressListQualifier,
            definition = addressListZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val addressListPD = FactoryInstanceFactory(addressListP)
        module.indexPrimaryType(addressListPD)
        KoinDefinition(module, addressListPD)

        // The factory object is read before the scope and qualifier here; the order of these three
        // vals has no effect, since nothing reaches the module until indexPrimaryType runs.
        val laNameFactory = LatestOrderFactory
        val laName = ScopeRegistry.rootScopeQualifier
        val laNameQualifier = named("LatestOrderMapper")

        val laNameP = BeanDefinition(
            scopeQualifier = laName,
            primaryType = Mapper::class,
            qualifier = laNameQualifier,
            definition = laNameFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val laNamePD = FactoryInstanceFactory(laNameP)
        module.indexPrimaryType(laNamePD)
        KoinDefinition(module, laNamePD)

        val addressPickerName = ScopeRegistry.rootScopeQualifier
        // "LocationPickerMapper" and the later "LocationPickerBranchMapper" are two separate keys;
        // matching uses the whole text, with no prefix matching, so each lookup must spell out the
        // full string.
        val addressPickerQualifier = named("LocationPickerMapper")

        val addressPickerZ = AddressPickerFactory
        val addressPickerP = BeanDefinition(
            scopeQualifier = addressPickerName,
            primaryType = Mapper::class,
            qualifier = addressPickerQualifier,
            definition = addressPickerZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val addressPickerPD = FactoryInstanceFactory(addressPickerP)
        module.indexPrimaryType(addressPickerPD)
        KoinDefinition(module, addressPickerPD)

        val orderStatusName = ScopeRegistry.rootScopeQualifier
        // OrderStatusFactory answers to "OrderDetailMapper", while OrderDetailsFactory further
        // down answers to "OrderDetailPageMapper"; a call site that swaps the two strings gets the
        // other mapper back.
        val orderStatusQualifier = named("OrderDetailMapper")

        val orderStatusZ = OrderStatusFactory
        val orderStatusP = BeanDefinition(
            scopeQualifier = orderStatusName,
            primaryType = Mapper::class,
            qualifier = orderStatusQualifier,
            definition = orderStatusZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val orderStatusPD = FactoryInstanceFactory(orderStatusP)
        module.indexPrimaryType(orderStatusPD)
        KoinDefinition(module, orderStatusPD)

        val orderItemSummaryName = ScopeRegistry.rootScopeQualifier
        // OrderItemSummaryFactory is reached only through "OrderSummaryListMapper"; renaming the
        // qualifier here means renaming it at every call site as well, because nothing ties the
        // two together at compile time.
        val orderItemSummaryQualifier = named("OrderSummaryListMapper")

        val orderItemSummaryZ = OrderItemSummaryFactory
        val orderItemSummaryP = BeanDefinition(
            scopeQualifier = orderItemSummaryName,
            primaryType = Mapper::class,
            qualifier = orderItemSummaryQualifier,
            definition = orderItemSummaryZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val orderItemSummaryPD = FactoryInstanceFactory(orderItemSummaryP)
        module.indexPrimaryType(orderItemSummaryPD)
        KoinDefinition(module, orderItemSummaryPD)

        val priceSumName = ScopeRegistry.rootScopeQualifier
        // The key for this block combines the Mapper class, the text "PriceSumMapper" and the root
        // scope qualifier; a lookup must supply all three the same way to find it.
        val priceSumQualifier = named("PriceSumMapper")

        val priceSumZ = PriceSumFactory
        val priceSumP = BeanDefinition(
            scopeQualifier = priceSumName,
            primaryType = Mapper::class,
            qualifier = priceSumQualifier,
            definition = priceSumZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val priceSumPD = FactoryInstanceFactory(priceSumP)
        module.indexPrimaryType(priceSumPD)
        KoinDefinition(module, priceSumPD)

        val savedCardsName = ScopeRegistry.rootScopeQualifier
        // The qualifier text "SavedCards" has no Mapper suffix; since matching is by exact text,
        // lookups must use it exactly as written here.
        val savedCardsQualifier = named("SavedCards")

        val savedCardsZ = SavedCardFactory
        val savedCardsP = BeanDefinition(
            scopeQualifier = savedCardsName,
            primaryType = Mapper::class,
            qualifier = savedCardsQualifier,
            definition = savedCardsZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val savedCardsPD = FactoryInstanceFactory(savedCardsP)
        module.indexPrimaryType(savedCardsPD)
        KoinDefinition(module, savedCardsPD)

        val lName = ScopeRegistry.rootScopeQualifier
        val lQualifier = named("DcaSupportModalMapper")

        // SupportSheetFactory is registered under "DcaSupportModalMapper"; the qualifier, not the
        // factory name, is the public handle for this mapper.
        val lZ = SupportSheetFactory
        val lP = BeanDefinition(
            scopeQualifier = lName,
            primaryType = Mapper::class,
            qualifier = lQualifier,
            definition = lZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val lPD = FactoryInstanceFactory(lP)
        module.indexPrimaryType(lPD)
        KoinDefinition(module, lPD)

        val zOfferFactory = VerticalOrderListFactory
        val zOfferName = ScopeRegistry.rootScopeQualifier
        // "VerticalOrderListMapper" resolves to VerticalOrderListFactory, whereas
        // VerticalOrderListFactory2 is registered later under "ReviewAreasMapper"; the two objects
        // have separate keys.
        val zOfferQualifier = named("VerticalOrderListMapper")
        val zOfferP = BeanDefinition(
            scopeQualifier = zOfferName,
            primaryType = Mapper::class,
            qualifier = zOfferQualifier,
            definition = zOfferFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val zOfferPD = FactoryInstanceFactory(zOfferP)
        module.indexPrimaryType(zOfferPD)
        KoinDefinition(module, zOfferPD)

        val orderDetailsName = ScopeRegistry.rootScopeQualifier
        // OrderDetailsFactory gets its own key even though a similar qualifier,
        // "OrderDetailMapper", exists above; the two texts differ, so they never collide.
        val orderDetailsQualifier = named("OrderDetailPageMapper")

        val orderDetailsZ = OrderDetailsFactory
        val orderDetailsP = BeanDefinition(
            scopeQualifier = orderDetailsName,
            primaryType = Mapper::class,
            qualifier = orderDetailsQualifier,
            definition = orderDetailsZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val orderDetailsPD = FactoryInstanceFactory(orderDetailsP)
        module.indexPrimaryType(orderDetailsPD)
        KoinDefinition(module, orderDetailsPD)

        val aName = ScopeRegistry.rootScopeQualifier
        // The dot is plain text inside the qualifier value and has no special meaning for the
        // lookup; callers must include "Account." as part of the string.
        val aQualifier = named("Account.CatalogContainerMapper")

        val aZ = CatalogContainerFactory
        val aP = BeanDefinition(
            scopeQualifier = aName,
            primaryType = Mapper::class,
            qualifier = aQualifier,
            definition = aZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val aPD = FactoryInstanceFactory(aP)
        module.indexPrimaryType(aPD)
        KoinDefinition(module, aPD)

        val multiHomeDeliveryTypeName = ScopeRegistry.rootScopeQualifier
        val multiHomeDeliveryTypeQualifier =
            named("MultiHomeDeliveryTypeMapper")

        // BranchCodeListFactory is what "MultiHomeDeliveryTypeMapper" returns; code that needs
        // this mapper asks for that qualifier, whatever the factory object is called.
        val multiHomeDeliveryTypeZ = BranchCodeListFactory
        val multiHomeDeliveryTypeP = BeanDefinition(
            scopeQualifier = multiHomeDeliveryTypeName,
            primaryType = Mapper::class,
            qualifier = multiHomeDeliveryTypeQualifier,
            definition = multiHomeDeliveryTypeZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val multiHomeDeliveryTypePD = FactoryInstanceFactory(multiHomeDeliveryTypeP)
        module.indexPrimaryType(multiHomeDeliveryTypePD)
        KoinDefinition(module, multiHomeDeliveryTypePD)

        val nutritionMapperName = ScopeRegistry.rootScopeQualifier
        val nutritionMapperQualifier = named("NutritionMapper")

        // ProductAttributeFilterFactory sits under "NutritionMapper"; a different object,
        // ProductAttributeListFactory, is registered further down under its own key.
        val nutritionMapperZ = ProductAttributeFilterFactory
        val nutritionMapperP = BeanDefinition(
            scopeQualifier = nutritionMapperName,
            primaryType = Mapper::class,
            qualifier = nutritionMapperQualifier,
            definition = nutritionMapperZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val nutritionMapperPD = FactoryInstanceFactory(nutritionMapperP)
        module.indexPrimaryType(nutritionMapperPD)
        KoinDefinition(module, nutritionMapperPD)

        val widgetFactory = CmsWidgetFactory
        val widgetName = ScopeRegistry.rootScopeQualifier
        // This qualifier starts with a lowercase letter; because the match is case-sensitive, a
        // lookup of "WidgetMapper" does not find it.
        val widgetQualifier = named("widgetMapper")
        val widgetP = BeanDefinition(
            scopeQualifier = widgetName,
            primaryType = Mapper::class,
            qualifier = widgetQualifier,
            definition = widgetFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val widgetP2 = FactoryInstanceFactory(widgetP)
        module.indexPrimaryType(widgetP2)
        KoinDefinition(module, widgetP2)

        val multiWidgetFactory = CmsMultiWidgetFactory
        val multiWidgetName = ScopeRegistry.rootScopeQualifier
        // "multiWidgetMapper" also starts in lowercase and is distinct from "widgetMapper" above,
        // so the single-widget and multi-widget factories resolve independently.
        val multiWidgetQualifier = named("multiWidgetMapper")

        val multiWidgetP = BeanDefinition(
            scopeQualifier = multiWidgetName,
            primaryType = Mapper::class,
            qualifier = multiWidgetQualifier,
            definition = multiWidgetFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val multiWidgetP2 = FactoryInstanceFactory(multiWidgetP)
        module.indexPrimaryType(multiWidgetP2)
        KoinDefinition(module, multiWidgetP2)

        val cmsName = ScopeRegistry.rootScopeQualifier
        val cmsQualifier = named("CmsPageMapper")

        // CmsResponseFactory answers to "CmsPageMapper"; CmsConfigFactory, registered later, uses
        // "CmsConfigurationMapper", so the two CMS entries do not overlap.
        val cmsZ = CmsResponseFactory
        val cmsP = BeanDefinition(
            scopeQualifier = cmsName,
            primaryType = Mapper::class,
            qualifier = cmsQualifier,
            definition = cmsZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val cmsPD = FactoryInstanceFactory(cmsP)
        module.indexPrimaryType(cmsPD)
        KoinDefinition(module, cmsPD)

        val reviewName = ScopeRegistry.rootScopeQualifier
        // "ReviewMapper" maps to ReviewListFactory, while "ReviewPageMapper" below maps to
        // BranchReviewsFactory; each key gives back only its own object.
        val reviewQualifier = named("ReviewMapper")

        val reviewZ = ReviewListFactory
        val reviewP = BeanDefinition(
            scopeQualifier = reviewName,
            primaryType = Mapper::class,
            qualifier = reviewQualifier,
            definition = reviewZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val reviewPD = FactoryInstanceFactory(reviewP)
        module.indexPrimaryType(reviewPD)
        KoinDefinition(module, reviewPD)

        // ScoresFactory is reached through "RatingMapper"; each get runs it again, as with every
        // entry in this method.
        val ratingFactory = ScoresFactory
        val ratingName = ScopeRegistry.rootScopeQualifier
        val ratingQualifier = named("RatingMapper")

        val ratingP = BeanDefinition(
            scopeQualifier = ratingName,
            primaryType = Mapper::class,
            qualifier = ratingQualifier,
            definition = ratingFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val ratingP2 = FactoryInstanceFactory(ratingP)
        module.indexPrimaryType(ratingP2)
        KoinDefinition(module, ratingP2)

        val mapBranchFactory = BranchMapFactory
        val mapBranchName = ScopeRegistry.rootScopeQualifier
        // BranchMapFactory is keyed by "MapBranchMapper", one of several branch-related qualifiers
        // here ("BranchMapper", "BranchesMapper", "OtherBranchesMapper") that must not be confused
        // at call sites.
        val mapBranchQualifier = named("MapBranchMapper")

        val mapBranchP = BeanDefinition(
            scopeQualifier = mapBranchName,
            primaryType = Mapper::class,
            qualifier = mapBranchQualifier,
            definition = mapBranchFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val mapBranchP2 = FactoryInstanceFactory(mapBranchP)
        module.indexPrimaryType(mapBranchP2)
        KoinDefinition(module, mapBranchP2)

        val reviewPageFactory = BranchReviewsFactory
        val reviewPageName = ScopeRegistry.rootScopeQualifier
        // "ReviewPageMapper" shares the word Review with the earlier "ReviewMapper", but keys are
        // whole strings, so the two entries stay separate.
        val reviewPageQualifier = named("ReviewPageMapper")

        val reviewPageP = BeanDefinition(
            scopeQualifier = reviewPageName,
            primaryType = Mapper::class,
            qualifier = reviewPageQualifier,
            definition = reviewPageFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val reviewPageP2 = FactoryInstanceFactory(reviewPageP)
        module.indexPrimaryType(reviewPageP2)
        KoinDefinition(module, reviewPageP2)

        val storeListFactory = StoreSelectFactory
        val storeListName = ScopeRegistry.rootScopeQualifier
        // StoreSelectFactory is keyed by "StoreListMapper"; the next two blocks register
        // StoreConfigListFactory and StoreConfigListAltFactory under their own qualifiers.
        val storeListQualifier = named("StoreListMapper")

        val storeListP = BeanDefinition(
            scopeQualifier = storeListName,
            primaryType = Mapper::class,
            qualifier = storeListQualifier,
            definition = storeListFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val storeListP2 = FactoryInstanceFactory(storeListP)
        module.indexPrimaryType(storeListP2)
        KoinDefinition(module, storeListP2)

        val countryListFactory = StoreConfigListFactory
        val countryListName = ScopeRegistry.rootScopeQualifier
        // StoreConfigListFactory resolves under "CountryListMapper" only; the similar object in
        // the next block is a separate registration with its own key.
        val countryListQualifier = named("CountryListMapper")

        val countryListP = BeanDefinition(
            scopeQualifier = countryListName,
            primaryType = Mapper::class,
            qualifier = countryListQualifier,
            definition = countryListFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val countryListP2 = FactoryInstanceFactory(countryListP)
        module.indexPrimaryType(countryListP2)
        KoinDefinition(module, countryListP2)

        val languageListFactory = StoreConfigListAltFactory
        val languageListName = ScopeRegistry.rootScopeQualifier
        // StoreConfigListAltFactory is keyed by "LanguageListMapper"; keeping these qualifiers
        // distinct keeps the country and language lists from resolving to each other.
        val languageListQualifier = named("LanguageListMapper")

        val languageListP = BeanDefinition(
            scopeQualifier = languageListName,
            primaryType = Mapper::class,
            qualifier = languageListQualifier,
            definition = languageListFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val languageListP2 = FactoryInstanceFactory(languageListP)
        module.indexPrimaryType(languageListP2)
        KoinDefinition(module, languageListP2)

        val cartPageSuggestedProductFactory = SuggestListFactory
        val cartPageSuggestedProductName = ScopeRegistry.rootScopeQualifier
        // SuggestListFactory is reached through "CartPageSuggestedProductMapper"; the qualifier
        // spans two lines in the source but is one string value.
        val cartPageSuggestedProductQualifier =
            named("CartPageSuggestedProductMapper")

        val cartPageSuggestedProductP = BeanDefinition(
            scopeQualifier = cartPageSuggestedProductName,
            primaryType = Mapper::class,
            qualifier = cartPageSuggestedProductQualifier,
            definition = cartPageSuggestedProductFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val cartPageSuggestedProductP2 = FactoryInstanceFactory(cartPageSuggestedProductP)
        module.indexPrimaryType(cartPageSuggestedProductP2)
        KoinDefinition(module, cartPageSuggestedProductP2)

        val pName = ScopeRegistry.rootScopeQualifier
        val pQualifier = named("BranchCompanyInfoMapper")

        // BranchSummaryFactory answers to "BranchCompanyInfoMapper"; the consumer that asks for
        // this qualifier gets a new instance each time.
        val pZ = BranchSummaryFactory
        val pP = BeanDefinition(
            scopeQualifier = pName,
            primaryType = Mapper::class,
            qualifier = pQualifier,
            definition = pZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val pPD = FactoryInstanceFactory(pP)
        module.indexPrimaryType(pPD)
        KoinDefinition(module, pPD)

        val hOrderListFactory = OrderListFactory
        val hOrderListName = ScopeRegistry.rootScopeQualifier
        // "HorizontalOrderListMapper" is served by OrderListFactory, while
        // HorizontalOrderListFactory is registered later under "MultiHorizontalOrderList"; the
        // factory whose name matches this qualifier sits under a different key.
        val hOrderListQualifier = named("HorizontalOrderListMapper")

        val hOrderListP = BeanDefinition(
            scopeQualifier = hOrderListName,
            primaryType = Mapper::class,
            qualifier = hOrderListQualifier,
            definition = hOrderListFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val hOrderListP2 = FactoryInstanceFactory(hOrderListP)
        module.indexPrimaryType(hOrderListP2)
        KoinDefinition(module, hOrderListP2)

        val bFactory = BranchLocationFactory
        val bName = ScopeRegistry.rootScopeQualifier
        // For this block the key is built from the Mapper class, "BranchMapper" and the root
        // scope; "BranchesMapper" at the end of the method is a different key.
        val bQualifier = named("BranchMapper")

        val bP = BeanDefinition(
            scopeQualifier = bName,
            primaryType = Mapper::class,
            qualifier = bQualifier,
            definition = bFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val bP2 = FactoryInstanceFactory(bP)
        module.indexPrimaryType(bP2)
        KoinDefinition(module, bP2)

        val brandFactory = BrandsFactory
        val brandName = ScopeRegistry.rootScopeQualifier
        // BrandsFactory is reached under "BrandMapper"; several brand objects follow, each with
        // its own qualifier text.
        val brandQualifier = named("BrandMapper")

        val brandP = BeanDefinition(
            scopeQualifier = brandName,
            primaryType = Mapper::class,
            qualifier = brandQualifier,
            definition = brandFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val brandP2 = FactoryInstanceFactory(brandP)
        module.indexPrimaryType(brandP2)
        KoinDefinition(module, brandP2)

        val informationFactory = BrandItemsFactory
        val informationName = ScopeRegistry.rootScopeQualifier
        // "BrandListMapper" maps to BrandItemsFactory and "BrandsListMapper" further down maps to
        // BrandListFactory; the texts differ by one letter, so call sites must match them exactly.
        val informationQualifier = named("BrandListMapper")
        val informationP = BeanDefinition(
            scopeQualifier = informationName,
            primaryType = Mapper::class,
            qualifier = informationQualifier,
            definition = informationFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val informationP2 = FactoryInstanceFactory(informationP)
        module.indexPrimaryType(informationP2)
        KoinDefinition(module, informationP2)

        val focusModeBrandFactory = BrandItemsDefinition
        val focusModeBrandName = ScopeRegistry.rootScopeQualifier
        // BrandItemsDefinition is a separate object from BrandItemsFactory above and is reached
        // only under "FavoriteBrandMapper".
        val focusModeBrandQualifier = named("FavoriteBrandMapper")

        val focusModeBrandP = BeanDefinition(
            scopeQualifier = focusModeBrandName,
            primaryType = Mapper::class,
            qualifier = focusModeBrandQualifier,
            definition = focusModeBrandFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val focusModeBrandP2 = FactoryInstanceFactory(focusModeBrandP)
        module.indexPrimaryType(focusModeBrandP2)
        KoinDefinition(module, focusModeBrandP2)

        val oName = ScopeRegistry.rootScopeQualifier
        // BranchesDefinition is keyed by "LocationPickerBranchMapper"; BranchesFactory, a
        // different object, is registered later under "OtherBranchesMapper".
        val oQualifier = named("LocationPickerBranchMapper")

        val oZ = BranchesDefinition
        val oP = BeanDefinition(
            scopeQualifier = oName,
            primaryType = Mapper::class,
            qualifier = oQualifier,
            definition = oZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val oPD = FactoryInstanceFactory(oP)
        module.indexPrimaryType(oPD)
        KoinDefinition(module, oPD)

        val locationBranchItemFactory = BranchItemMapperFactory
        val locationBranchItemName = ScopeRegistry.rootScopeQualifier
        // BranchItemMapperFactory answers to "LocationBranchItemMapper" and shares nothing with
        // the other branch entries apart from the root scope.
        val locationBranchItemQualifier = named("LocationBranchItemMapper")

        val locationBranchItemP = BeanDefinition(
            scopeQualifier = locationBranchItemName,
            primaryType = Mapper::class,
            qualifier = locationBranchItemQualifier,
            definition = locationBranchItemFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val locationBranchItemP2 = FactoryInstanceFactory(locationBranchItemP)
        module.indexPrimaryType(locationBranchItemP2)
        KoinDefinition(module, locationBranchItemP2)

        val statusBranchFactory = BranchItemWithContextFactory
        val statusBranchName = ScopeRegistry.rootScopeQualifier
        // BranchItemWithContextFactory is keyed by "StatusHeaderMapper"; any parameters a caller
        // passes with get reach it through the definition's parameter argument, since none are
        // fixed here.
        val statusBranchQualifier = named("StatusHeaderMapper")

        val statusBranchP = BeanDefinition(
            scopeQualifier = statusBranchName,
            primaryType = Mapper::class,
            qualifier = statusBranchQualifier,
            definition = statusBranchFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val statusBranchP2 = FactoryInstanceFactory(statusBranchP)
        module.indexPrimaryType(statusBranchP2)
        KoinDefinition(module, statusBranchP2)

        val contactInfoName = ScopeRegistry.rootScopeQualifier
        val contactInfoQualifier = named("OrdersContactInfoMapper")

        // ContactInfoListFactory is reached through "OrdersContactInfoMapper"; like every entry
        // here it is built lazily on each request, not when the module loads.
        val contactInfoZ = ContactInfoListFactory
        val contactInfoP = BeanDefinition(
            scopeQualifier = contactInfoName,
            primaryType = Mapper::class,
            qualifier = contactInfoQualifier,
            definition = contactInfoZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val contactInfoPD = FactoryInstanceFactory(contactInfoP)
        module.indexPrimaryType(contactInfoPD)
        KoinDefinition(module, contactInfoPD)

        val oAreaItemName = ScopeRegistry.rootScopeQualifier
        val oAreaItemQualifier = named("ReviewAreasMapper")

        // VerticalOrderListFactory2 is registered under "ReviewAreasMapper", apart from
        // VerticalOrderListFactory above; each object is reachable only through its own qualifier.
        val oAreaItemZ = VerticalOrderListFactory2
        val oAreaItemP = BeanDefinition(
            scopeQualifier = oAreaItemName,
            primaryType = Mapper::class,
            qualifier = oAreaItemQualifier,
            definition = oAreaItemZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val oAreaItemPD = FactoryInstanceFactory(oAreaItemP)
        module.indexPrimaryType(oAreaItemPD)
        KoinDefinition(module, oAreaItemPD)

        val otherBranchesName = ScopeRegistry.rootScopeQualifier
        // BranchesFactory resolves under "OtherBranchesMapper"; BranchListFactory at the end of
        // the method is the one keyed by "BranchesMapper".
        val otherBranchesQualifier = named("OtherBranchesMapper")

        val otherBranchesZ = BranchesFactory
        val otherBranchesP = BeanDefinition(
            scopeQualifier = otherBranchesName,
            primaryType = Mapper::class,
            qualifier = otherBranchesQualifier,
            definition = otherBranchesZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val otherBranchesPD = FactoryInstanceFactory(otherBranchesP)
        module.indexPrimaryType(otherBranchesPD)
        KoinDefinition(module, otherBranchesPD)

        val loyaltyCustomerName = ScopeRegistry.rootScopeQualifier
        // LoyaltyCustomerCardFactory is reached under "LoyaltyCustomerMapper", the first of
        // several loyalty entries below, each with its own key.
        val loyaltyCustomerQualifier = named("LoyaltyCustomerMapper")

        val loyaltyCustomerZ = LoyaltyCustomerCardFactory
        val loyaltyCustomerP = BeanDefinition(
            scopeQualifier = loyaltyCustomerName,
            primaryType = Mapper::class,
            qualifier = loyaltyCustomerQualifier,
            definition = loyaltyCustomerZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val loyaltyCustomerPD = FactoryInstanceFactory(loyaltyCustomerP)
        module.indexPrimaryType(loyaltyCustomerPD)
        KoinDefinition(module, loyaltyCustomerPD)

        val loyaltyTierName = ScopeRegistry.rootScopeQualifier
        // "LoyaltyTierMapper" here and "LoyaltyTiersMapper" further down differ only by a final s;
        // they point at LoyaltyTierCardFactory and EarnBurnTiersDefinition respectively.
        val loyaltyTierQualifier = named("LoyaltyTierMapper")

        val loyaltyTierZ = LoyaltyTierCardFactory
        val loyaltyTierP = BeanDefinition(
            scopeQualifier = loyaltyTierName,
            primaryType = Mapper::class,
            qualifier = loyaltyTierQualifier,
            definition = loyaltyTierZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val loyaltyTierPD = FactoryInstanceFactory(loyaltyTierP)
        module.indexPrimaryType(loyaltyTierPD)
        KoinDefinition(module, loyaltyTierPD)

        val favoriteProductName = ScopeRegistry.rootScopeQualifier
        val favoriteProductQualifier = named("FavoriteProductsMapper")

        // FavoriteProductsFactory answers to "FavoriteProductsMapper"; each get produces a fresh
        // mapper.
        val favoriteProductZ = FavoriteProductsFactory
        val favoriteProductP = BeanDefinition(
            scopeQualifier = favoriteProductName,
            primaryType = Mapper::class,
            qualifier = favoriteProductQualifier,
            definition = favoriteProductZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val favoriteProductPD = FactoryInstanceFactory(favoriteProductP)
        module.indexPrimaryType(favoriteProductPD)
        KoinDefinition(module, favoriteProductPD)

        val orderListFactory = HorizontalOrderListFactory
        val orderListName = ScopeRegistry.rootScopeQualifier
        // "MultiHorizontalOrderList" has no Mapper suffix and is unrelated to the
        // "HorizontalOrderListMapper" key above, even though HorizontalOrderListFactory is
        // registered here.
        val orderListQualifier = named("MultiHorizontalOrderList")

        // Here the object is held first and its instance member is read on the next line. The
        // result is the same as reading HorizontalOrderListFactory directly.
        val orderListZ = orderListFactory
        val orderListP = BeanDefinition(
            scopeQualifier = orderListName,
            primaryType = Mapper::class,
            qualifier = orderListQualifier,
            definition = orderListZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val orderListPD = FactoryInstanceFactory(orderListP)
        module.indexPrimaryType(orderListPD)
        KoinDefinition(module, orderListPD)

        val oDishesName = ScopeRegistry.rootScopeQualifier
        val oDishesQualifier = named("BestSellingDishesMapper")

        // CategoryListFactory is keyed by "BestSellingDishesMapper", while "CategoryListMapper"
        // below belongs to CatalogContainerListFactory; the factory name and the qualifier point
        // to different entries.
        val oDishesZ = CategoryListFactory
        val oDishesP = BeanDefinition(
            scopeQualifier = oDishesName,
            primaryType = Mapper::class,
            qualifier = oDishesQualifier,
            definition = oDishesZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val oDishesPD = FactoryInstanceFactory(oDishesP)
        module.indexPrimaryType(oDishesPD)
        KoinDefinition(module, oDishesPD)

        // The qualifier is created before the factory here; "BasketIndicatorMapper" and the later
        // "AppBasketIndicatorMapper" are separate keys for CartBasketFactory and CartFactory.
        val cartQualifier = named("BasketIndicatorMapper")

        val cartFactory = CartBasketFactory
        val cartName = ScopeRegistry.rootScopeQualifier
        val cartBeanDefinition = BeanDefinition(
            scopeQualifier = cartName,
            primaryType = Mapper::class,
            qualifier = cartQualifier,
            definition = cartFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val cartDefinition = FactoryInstanceFactory(cartBeanDefinition)
        module.indexPrimaryType(cartDefinition)
        KoinDefinition(module, cartDefinition)

        val cName = ScopeRegistry.rootScopeQualifier
        val cQualifier = named("HorizontalCategoryMapper")

        // CategoryFallbackFactory answers to "HorizontalCategoryMapper", one of three category
        // keys alongside "CategoryMapper" and "CategoryListMapper".
        val cZ = CategoryFallbackFactory
        val cP = BeanDefinition(
            scopeQualifier = cName,
            primaryType = Mapper::class,
            qualifier = cQualifier,
            definition = cZ,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val cPD = FactoryInstanceFactory(cP)
        module.indexPrimaryType(cPD)
        KoinDefinition(module, cPD)

        val categoryFactory = CatalogCategoryFactory
        val categoryName = ScopeRegistry.rootScopeQualifier
        // CatalogCategoryFactory sits under "CategoryMapper"; a caller after this mapper must use
        // exactly that text, not the similar list or horizontal variants.
        val categoryQualifier = named("CategoryMapper")

        val categoryP = BeanDefinition(
            scopeQualifier = categoryName,
            primaryType = Mapper::class,
            qualifier = categoryQualifier,
            definition = categoryFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val categoryP2 = FactoryInstanceFactory(categoryP)
        module.indexPrimaryType(categoryP2)
        KoinDefinition(module, categoryP2)

        val hContentFactory = BrandItemFactory
        val hContentName = ScopeRegistry.rootScopeQualifier
        // BrandItemFactory is keyed by "HomeContentMapper"; the other BrandItem objects in this
        // method each sit under a different qualifier.
        val hContentQualifier = named("HomeContentMapper")
        val hContentBeanDefinition = BeanDefinition(
            scopeQualifier = hContentName,
            primaryType = Mapper::class,
            qualifier = hContentQualifier,
            definition = hContentFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val hContentDefinition = FactoryInstanceFactory(hContentBeanDefinition)
        module.indexPrimaryType(hContentDefinition)
        KoinDefinition(module, hContentDefinition)

        val tagFactory = BrandItemListFactory
        val tagName = ScopeRegistry.rootScopeQualifier
        // BrandItemListFactory is reached through "TagMapper"; the qualifier and the factory name
        // share no words, so only this line links them.
        val tagQualifier = named("TagMapper")

        val tagP = BeanDefinition(
            scopeQualifier = tagName,
            primaryType = Mapper::class,
            qualifier = tagQualifier,
            definition = tagFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val tagP2 = FactoryInstanceFactory(tagP)
        module.indexPrimaryType(tagP2)
        KoinDefinition(module, tagP2)

        val categoryListFactory = CatalogContainerListFactory
        val categoryListName = ScopeRegistry.rootScopeQualifier
        // CatalogContainerListFactory answers to "CategoryListMapper"; CatalogContainerFactory
        // above is registered separately under "Account.CatalogContainerMapper".
        val categoryListQualifier = named("CategoryListMapper")


        val categoryListP = BeanDefinition(
            scopeQualifier = categoryListName,
            primaryType = Mapper::class,
            qualifier = categoryListQualifier,
            definition = categoryListFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val categoryListP2 = FactoryInstanceFactory(categoryListP)
        module.indexPrimaryType(categoryListP2)
        KoinDefinition(module, categoryListP2)

        val brandsListFactory = BrandListFactory
        val brandsListName = ScopeRegistry.rootScopeQualifier
        // BrandListFactory is keyed by "BrandsListMapper", with an s, distinct from
        // "BrandListMapper" registered earlier.
        val brandsListQualifier = named("BrandsListMapper")

        val brandsListP = BeanDefinition(
            scopeQualifier = brandsListName,
            primaryType = Mapper::class,
            qualifier = brandsListQualifier,
            definition = brandsListFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val brandsListP2 = FactoryInstanceFactory(brandsListP)
        module.indexPrimaryType(brandsListP2)
        KoinDefinition(module, brandsListP2)


        val offerListFactory = PromotionOfferListFactory
        val offerListRegistry = ScopeRegistry.rootScopeQualifier
        // The qualifier value repeats the Mapper suffix; since matching is by exact text, lookups
        // must use the doubled form as written.
        val offerListQualifier = named("OfferListMapperMapper")
        val offerList = BeanDefinition(
            scopeQualifier = offerListRegistry,
            primaryType = Mapper::class,
            qualifier = offerListQualifier,
            definition = offerListFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val offerListDef = FactoryInstanceFactory(offerList)
        module.indexPrimaryType(offerListDef)
        KoinDefinition(module, offerListDef)

        val promotionStateFactory = PromotionsStateFactory
        val promotionStateName = ScopeRegistry.rootScopeQualifier
        // PromotionsStateFactory answers to "OfferCategorizationMapper"; it is separate from the
        // offer list entry just above.
        val promotionStateQualifier = named("OfferCategorizationMapper")

        val promotionStateP = BeanDefinition(
            scopeQualifier = promotionStateName,
            primaryType = Mapper::class,
            qualifier = promotionStateQualifier,
            definition = promotionStateFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val promotionStateName2 = FactoryInstanceFactory(promotionStateP)
        module.indexPrimaryType(promotionStateName2)
        KoinDefinition(module, promotionStateName2)

        val cmsConfigFactory = CmsConfigFactory
        val cmsConfigName = ScopeRegistry.rootScopeQualifier
        // CmsConfigFactory is reached under "CmsConfigurationMapper"; like the other CMS entries
        // it resolves from the root scope.
        val cmsConfigQualifier = named("CmsConfigurationMapper")

        val cmsConfigP = BeanDefinition(
            scopeQualifier = cmsConfigName,
            primaryType = Mapper::class,
            qualifier = cmsConfigQualifier,
            definition = cmsConfigFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val cmsConfigP2 = FactoryInstanceFactory(cmsConfigP)
        module.indexPrimaryType(cmsConfigP2)
        KoinDefinition(module, cmsConfigP2)

        val transactionsFactory = TransactionFactory
        val transactionsName = ScopeRegistry.rootScopeQualifier
        // TransactionFactory is keyed by "TransactionsMapper"; each injection builds its own
        // instance.
        val transactionsQualifier = named("TransactionsMapper")

        val transactionsP = BeanDefinition(
            scopeQualifier = transactionsName,
            primaryType = Mapper::class,
            qualifier = transactionsQualifier,
            definition = transactionsFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val transactionsP2 = FactoryInstanceFactory(transactionsP)
        module.indexPrimaryType(transactionsP2)
        KoinDefinition(module, transactionsP2)

        val earnBurnTiersFactory = EarnBurnTiersDefinition
        val earnBurnTiersName = ScopeRegistry.rootScopeQualifier
        // EarnBurnTiersDefinition answers to "LoyaltyTiersMapper", not to "LoyaltyTierMapper"
        // registered earlier for LoyaltyTierCardFactory.
        val earnBurnTiersQualifier = named("LoyaltyTiersMapper")

        val earnBurnTiersP = BeanDefinition(
            scopeQualifier = earnBurnTiersName,
            primaryType = Mapper::class,
            qualifier = earnBurnTiersQualifier,
            definition = earnBurnTiersFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val earnBurnTiersP2 = FactoryInstanceFactory(earnBurnTiersP)
        module.indexPrimaryType(earnBurnTiersP2)
        KoinDefinition(module, earnBurnTiersP2)

        val uTypeFactory = ExtraProfileOptionDefinition
        val uTypeRegistry = ScopeRegistry.rootScopeQualifier
        // ExtraProfileOptionDefinition is reached through "ExtraProfileOptionMapper"; the wrapping
        // and indexing below follow the same order as every other block.
        val uTypeQualifier = named("ExtraProfileOptionMapper")

        val uTypeDefinition = BeanDefinition(
            scopeQualifier = uTypeRegistry,
            primaryType = Mapper::class,
            qualifier = uTypeQualifier,
            definition = uTypeFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val uTypeDfinitionRegister = FactoryInstanceFactory(uTypeDefinition)
        module.indexPrimaryType(uTypeDfinitionRegister)
        KoinDefinition(module, uTypeDfinitionRegister)

        val punchCardsFactory = PunchCardsDefinition
        val punchCardsName = ScopeRegistry.rootScopeQualifier
        // PunchCardsDefinition is keyed by "PunchCardsMapper" and, like the rest, is added only to
        // the module passed in.
        val punchCardsQualifier = named("PunchCardsMapper")

        val punchCardsP = BeanDefinition(
            scopeQualifier = punchCardsName,
            primaryType = Mapper::class,
            qualifier = punchCardsQualifier,
            definition = punchCardsFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val punchCardsP2 = FactoryInstanceFactory(punchCardsP)
        module.indexPrimaryType(punchCardsP2)
        KoinDefinition(module, punchCardsP2)

        val loyaltyBannersFactory = LoyaltyBannersFactory
        val loyaltyBannersName = ScopeRegistry.rootScopeQualifier
        // LoyaltyBannersFactory answers to "LoyaltyBannersMapper", the last of the
        // loyalty-specific qualifiers apart from the user entry that follows.
        val loyaltyBannersQualifier = named("LoyaltyBannersMapper")

        val loyaltyBannersP = BeanDefinition(
            scopeQualifier = loyaltyBannersName,
            primaryType = Mapper::class,
            qualifier = loyaltyBannersQualifier,
            definition = loyaltyBannersFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val loyaltyBannersP2 = FactoryInstanceFactory(loyaltyBannersP)
        module.indexPrimaryType(loyaltyBannersP2)
        KoinDefinition(module, loyaltyBannersP2)

        val userLoyaltyEntityFactory = UserProfileFactory
        val userLoyaltyEntityName = ScopeRegistry.rootScopeQualifier
        // UserProfileFactory is reached under "UserLoyaltyEntityMapper", distinct from
        // UserFactory, which sits under "AccountInfoMapper" near the top.
        val userLoyaltyEntityQualifier = named("UserLoyaltyEntityMapper")
        val userLoyaltyEntityBeanDefinition = BeanDefinition(
            scopeQualifier = userLoyaltyEntityName,
            primaryType = Mapper::class,
            qualifier = userLoyaltyEntityQualifier,
            definition = userLoyaltyEntityFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val userLoyaltyEntityDefinition = FactoryInstanceFactory(userLoyaltyEntityBeanDefinition)
        module.indexPrimaryType(userLoyaltyEntityDefinition)
        KoinDefinition(module, userLoyaltyEntityDefinition)

        val basketIndicatorFactory = CartFactory
        val basketIndicatorRegistry = ScopeRegistry.rootScopeQualifier
        // CartFactory is keyed by "AppBasketIndicatorMapper"; the earlier "BasketIndicatorMapper"
        // belongs to CartBasketFactory, so the two basket entries never stand in for each other.
        val basketIndicatorQualifier = named("AppBasketIndicatorMapper")

        val basketIndicatorDefinition = BeanDefinition(
            scopeQualifier = basketIndicatorRegistry,
            primaryType = Mapper::class,
            qualifier = basketIndicatorQualifier,
            definition = basketIndicatorFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val basketIndicatorDfinitionRegister = FactoryInstanceFactory(basketIndicatorDefinition)
        module.indexPrimaryType(basketIndicatorDfinitionRegister)
        KoinDefinition(module, basketIndicatorDfinitionRegister)

        val productsFactory = ProductAttributeListFactory
        val productsName = ScopeRegistry.rootScopeQualifier
        // ProductAttributeListFactory is reached through "EltaRixEntityMapper";
        // ProductAttributeFilterFactory, a different object, sits under "NutritionMapper".
        val productsQualifier = named("EltaRixEntityMapper")

        val productsP = BeanDefinition(
            scopeQualifier = productsName,
            primaryType = Mapper::class,
            qualifier = productsQualifier,
            definition = productsFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val productsP2 = FactoryInstanceFactory(productsP)
        module.indexPrimaryType(productsP2)
        KoinDefinition(module, productsP2)

        val branchesFactory = BranchListFactory
        val branchesName = ScopeRegistry.rootScopeQualifier
        // To add another mapper, repeat these four steps with a qualifier text not used elsewhere
        // in this method, since the module keeps one factory per key and a repeated text would
        // leave only one of the two.
        val branchesQualifier = named("BranchesMapper")
        val branchesBeanDefinition = BeanDefinition(
            scopeQualifier = branchesName,
            primaryType = Mapper::class,
            qualifier = branchesQualifier,
            definition = branchesFactory,
            kind = Kind.Factory,
            secondaryTypes = emptyList(),
        )
        val branchesDefinition = FactoryInstanceFactory(branchesBeanDefinition)
        module.indexPrimaryType(branchesDefinition)
        KoinDefinition(module, branchesDefinition)
    }
}
