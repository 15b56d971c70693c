/*
 * Builds a Koin module that binds product, catalog, search, filter, address, reorder and brand
 * mappers under string names, each one as a factory. Resolving a name runs its lambda. The lambda
 * fetches other named bindings and hands them to a private provider function, which returns a
 * concrete mapper typed as a Mapper interface. Bindings form chains: "SearchResultPageMapper"
 * resolves "ProductListMapper", which in turn resolves "currency_product" and "NutritionMapper",
 * so one lookup returns a fully wired graph. Because every binding is a factory, each lookup
 * builds new instances all the way down that chain.
 */
package app.mapping

import android.content.Context
import ui.product.ProductItemEntity
import com.ralralor.dca.core.model.Address
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.checkout.BrandItem
import com.ralralor.dca.sdk.model.checkout.GetCartItemResponse
import com.ralralor.dca.sdk.model.product.Aggregation
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Filters
import com.ralralor.dca.sdk.model.product.MultiSearchProductResponse
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductAttribute
import com.ralralor.dca.sdk.model.product.ReOrderProduct
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.sdk.model.product.dynamic.ProductOption
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import com.ralralor.dca.uipack.components.container.DcaCatalogContainer
import com.ralralor.dca.uipack.components.container.DcaProductDetailContainer
import com.ralralor.dca.uipack.components.history.DcaSearchHistory
import com.ralralor.dca.uipack.components.list.expandable.reorder.DcaMultiReOrderProductList
import com.ralralor.dca.uipack.components.list.horizontal.suggestions.DcaSuggestList
import com.ralralor.dca.uipack.components.list.horizontal.tag.DcaTagList
import com.ralralor.dca.uipack.components.list.vertical.multipane.DcaMultiPaneSelection
import com.ralralor.dca.uipack.components.list.vertical.product.DcaProductList
import app.mapper.ProductOptionMapper
import app.mapper.SimpleCatalogMapper
import app.mapper2.AddressMapper
import app.mapper2.AggregationMapper
import app.mapper2.BrandListMapper
import app.mapper2.CatalogMapper
import app.mapper2.CatalogMapper2 as CatalogTabMapper
import app.mapper2.FiltersMapper
import app.mapper2.ProductMapper
import app.mapper2.ProductSuggestMapper
import app.mapper2.ReOrderMapper
import app.mapper2.SearchSuggestionMapper
import java.lang.ref.WeakReference
import app.mapper.Mapper
import app.checkout5.NutritionInfo
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.delivery.FilterPageEntity
import app.delivery.MultiSearchResultEntity
import app.delivery.ProductDetailPageEntity
import app.delivery.CatalogContainerEntity as ProductSearchEntity
import app.delivery.SearchResultPageEntity
import app.cart.mapper.CartItemMapper
import app.cart.mapper.ProductDetailMapper
import app.cart.mapper.ProductSearchResultMapper
import app.cart.mapper.ProductSearchCatalogMapper
import app.cart.mapper.ProductSearchPageMapper
import app.cart.mapper.SearchFilterMapper
import app.cart.mapper.SearchProductResponseMapper
import app.cart.mapper.SearchResultsMapper
import app.restaurant.RestaurantItemEntity
import app.cart.mapping.ProductSuggestionMapperV2

/** Koin factory definitions for the product related UI mappers, looked up by name. */
val mapperModule: Module = module {
    // As a factory, this calls Session.provideCurrency() on every resolution, so each newly built
    // mapper gets the currency of that moment. A mapper instance that is already held keeps the
    // string it was constructed with.
    factory(named("currency_product")) { Session.provideCurrency() }
    // Keys are plain strings matched exactly, including spaces and case, so renaming one means
    // changing every get(named(...)) that refers to it.
    factory(named("CatalogMapper")) {
        provideCatalogMapper(get(named("currency_product")))
    }
    // Takes the same Catalog input as "CatalogMapper" but builds SimpleCatalogMapper, so the two
    // keys produce different mappers despite matching declared types.
    factory(named("ProductListContainerMapper")) {
        provideProductListContainerMapper(get(named("currency_product")))
    }
    factory(named("Filter List Mapper")) { provideFilterListMapper() }
    // "NutritionMapper" is looked up by name when this binding is resolved; Koin throws if it
    // cannot resolve that name at that point.
    factory(named("ProductListMapper")) {
        provideProductListMapper(get(named("currency_product")), get(named("NutritionMapper")))
    }
    factory(named("ReOrderProductMapper")) {
        provideReOrderProductMapper(get(named("currency_product")), get(named("NutritionMapper")))
    }
    factory(named("RecyclerTabMapper")) {
        provideRecyclerTabMapper(get(named("currency_product")))
    }
    factory(named("Selected Filter List Mapper")) { provideSelectedFilterListMapper() }
    // The filter page and multi filter page bindings use the same two child keys, but as factories
    // each receives its own fresh AggregationMapper and FiltersMapper rather than shared
    // instances.
    factory(named("Filter Page Mapper")) {
        provideFilterPageMapper(get(named("Filter List Mapper")), get(named("Selected Filter List Mapper")))
    }
    factory(named("Multi Filter Page Mapper")) {
        provideMultiFilterPageMapper(get(named("Filter List Mapper")), get(named("Selected Filter List Mapper")))
    }
    factory(named("ProductDetailPageMapper")) {
        // The unqualified get() resolves the default Context binding. Wrapping it in a
        // WeakReference means the mapper does not keep that Context from being garbage collected.
        provideProductDetailPageMapper(get(named("currency_product")), WeakReference<Context>(get()))
    }
    factory(named("ProductDetailUpdateMapper")) {
        // Same two dependencies as the detail page binding, but passed context first, currency
        // second, matching provideProductDetailUpdateMapper's parameter order.
        provideProductDetailUpdateMapper(WeakReference<Context>(get()), get(named("currency_product")))
    }
    // The key "SearchResultPageMapper" builds ProductSearchPageMapper, not the class named
    // SearchResultPageMapper. That class is built by "MultiSearchResultPageMapper".
    factory(named("SearchResultPageMapper")) {
        provideSearchResultPageMapper(get(named("ProductListMapper")))
    }
    factory(named("ProductSearchMapper")) {
        provideProductSearchMapper(get(named("ProductListMapper")))
    }
    // Reuses the ProductListMapper chain like the search page bindings, but its input is a
    // MultiSearchProductResponse rather than a SearchProductResponse.
    factory(named("DishesSearchResultMapper")) {
        provideDishesSearchResultMapper(get(named("ProductListMapper")))
    }
    factory(named("MultiSearchResultPageMapper")) {
        // Takes only the nutrition mapper, with no product list mapper or currency, unlike the
        // other search result bindings.
        provideMultiSearchResultPageMapper(get(named("NutritionMapper")))
    }
    // Has the same declared type as "PdpSuggestedProductMapper" but builds ProductSuggestMapper
    // instead of ProductSuggestionMapperV2, so callers must pick the key explicitly.
    factory(named("SuggestedProductMapper")) {
        provideSuggestedProductMapper(get(named("currency_product")))
    }
    factory(named("Product.LocationPickerMapper")) { provideLocationPickerMapper() }
    factory(named("PdpSuggestedProductMapper")) {
        providePdpSuggestedProductMapper(get(named("currency_product")))
    }
    factory(named("PopularSearchSuggestionMapper")) { providePopularSearchSuggestionMapper() }
    // Despite the key, this resolves ProductOptionMapper, which turns a ProductOption into a
    // product detail selection item.
    factory(named("PrevOrderedProductMapper")) {
        providePrevOrderedProductMapper(get(named("currency_product")))
    }
    factory(named("RestaurantItemMapper")) { provideRestaurantItemMapper() }
}

/**
 * Providers are private and used only by the module above; each fixes the Mapper input and output
 * types that callers resolve against, hiding the concrete class.
 */
private fun provideCatalogMapper(currency: String): Mapper<Catalog, DcaCatalogContainer.ItemEntity> =
    CatalogMapper(currency)

private fun provideDishesSearchResultMapper(
    productListMapper: Mapper<Product, DcaProductList.ProductItem>
): Mapper<MultiSearchProductResponse, SearchResultPageEntity> = SearchProductResponseMapper(productListMapper)

private fun provideFilterListMapper(): Mapper<Aggregation, DcaMultiPaneSelection.ItemEntity> =
    AggregationMapper()

private fun provideFilterPageMapper(
    filterListMapper: Mapper<Aggregation, DcaMultiPaneSelection.ItemEntity>,
    selectedFilterListMapper: Mapper<Filters, DcaTagList.TagItem>
): Mapper<SearchProductResponse, FilterPageEntity> = ProductSearchResultMapper(filterListMapper, selectedFilterListMapper)

private fun provideLocationPickerMapper(): Mapper<Address, DcaDeliveryLocationPicker.ItemEntity> =
    AddressMapper()

private fun provideMultiFilterPageMapper(
    filterListMapper: Mapper<Aggregation, DcaMultiPaneSelection.ItemEntity>,
    selectedFilterListMapper: Mapper<Filters, DcaTagList.TagItem>
): Mapper<MultiSearchProductResponse, FilterPageEntity> =
    SearchFilterMapper(filterListMapper, selectedFilterListMapper)

private fun provideMultiSearchResultPageMapper(
    nutritionMapper: Mapper<List<ProductAttribute>?, NutritionInfo>
): Mapper<MultiSearchProductResponse, MultiSearchResultEntity> = SearchResultsMapper(nutritionMapper)

/**
 * The nullable output type lets this mapper return null for a product, so callers must handle a
 * missing item.
 */
private fun providePdpSuggestedProductMapper(currency: String): Mapper<Product, DcaSuggestList.ItemEntity?> =
    ProductSuggestionMapperV2(currency)

private fun providePopularSearchSuggestionMapper(): Mapper<SearchSuggestion, DcaSearchHistory.ItemEntity?> =
    SearchSuggestionMapper()

/**
 * Output is nullable, so a ProductOption may map to no selection item.
 */
private fun providePrevOrderedProductMapper(
    currency: String
): Mapper<ProductOption, DcaProductDetailContainer.SelectionItem?> = ProductOptionMapper(currency)

/**
 * Returns a nullable page entity, whereas the cart-based update mapper declares a non-null one.
 */
private fun provideProductDetailPageMapper(
    currency: String,
    context: WeakReference<Context>
): Mapper<Product, ProductDetailPageEntity?> = ProductDetailMapper(currency, context)

private fun provideProductListContainerMapper(
    currency: String
): Mapper<Catalog, DcaCatalogContainer.ItemEntity> = SimpleCatalogMapper(currency)

private fun provideProductListMapper(
    currency: String,
    nutritionMapper: Mapper<List<ProductAttribute>, NutritionInfo>
): Mapper<Product, DcaProductList.ProductItem?> = ProductMapper(currency, nutritionMapper)

private fun provideProductSearchMapper(
    productListMapper: Mapper<Product, DcaProductList.ProductItem>
): Mapper<SearchProductResponse, ProductSearchEntity> = ProductSearchCatalogMapper(productListMapper)

private fun provideProductDetailUpdateMapper(
    context: WeakReference<Context>,
    currency: String
): Mapper<GetCartItemResponse, ProductDetailPageEntity> = CartItemMapper(context, currency)

private fun provideReOrderProductMapper(
    currency: String,
    nutritionMapper: Mapper<List<ProductAttribute>, NutritionInfo>
): Mapper<ReOrderProduct, DcaMultiReOrderProductList.ItemEntity?> = ReOrderMapper(currency, nutritionMapper)

/**
 * CatalogMapper2 is imported under the alias CatalogTabMapper, so this is a different class from
 * the CatalogMapper used by provideCatalogMapper.
 */
private fun provideRecyclerTabMapper(currency: String): Mapper<Catalog, ProductItemEntity> =
    CatalogTabMapper(currency)

/**
 * Maps a whole list of brands at once, and the result list itself may be null.
 */
private fun provideRestaurantItemMapper(): Mapper<List<BrandItem>, List<RestaurantItemEntity>?> =
    BrandListMapper()

private fun provideSearchResultPageMapper(
    productListMapper: Mapper<Product, DcaProductList.ProductItem>
): Mapper<SearchProductResponse, SearchResultPageEntity> = ProductSearchPageMapper(productListMapper)

/**
 * Has no dependencies, so each factory resolution simply constructs a new FiltersMapper.
 */
private fun provideSelectedFilterListMapper(): Mapper<Filters, DcaTagList.TagItem> = FiltersMapper()

private fun provideSuggestedProductMapper(currency: String): Mapper<Product, DcaSuggestList.ItemEntity?> =
    ProductSuggestMapper(currency)
