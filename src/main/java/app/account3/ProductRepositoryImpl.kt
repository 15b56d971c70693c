/*
 * Serves product, search, catalog, review and contact data by combining a remote ProductApi with
 * two cache sources and a local store. Product, catalog, review and branch-review reads check a
 * cache first and call the network through executeApiCall only on a miss. The product, catalog and
 * branch-review caches are keyed by the account id from branchCacheDataSource. Catalog, review and
 * branch-review results fetched from the network are written back to the cache. Suggestions,
 * search results and suggested products always go to the network, while the title, layout and
 * recent-search calls delegate to defaultLocalDataSource.
 */
package app.account3

import app.checkout3.AccountInfoApi
import app.checkout3.CheckoutView
import app.checkout3.ErrorAwareBase
import app.checkout3.SearchApi
import app.checkout3.ShopDataApi
import app.commerce.executeApiCall
import app.extensions.doOnSuccess
import app.network.api.ProductApi
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.product.BranchReviews
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.sdk.model.product.SuggestedProductArea

class ProductRepositoryImpl(
    private val productServices: ProductApi,
    private val shopCacheDataSource: ShopDataApi,
    private val branchCacheDataSource: AccountInfoApi,
    private val defaultLocalDataSource: CheckoutView
) : SearchApi, ErrorAwareBase() {
    override suspend fun getProduct(
        sku: String?,
        branchId: String?,
        shouldFetchWithBranchId: Boolean?
    ): DcaResult<Product> {
        // A null sku skips the cache and is passed unchanged to fetchProductBySku; a product
        // fetched from the network is not stored back in the cache.
        val cached = sku?.let { findCachedProduct(it) }
        return cached?.let { DcaResult.Success(it) } ?: executeApiCall {
            // Without an explicit branch id, fall back to the cached one
            val shopId = if (shouldFetchWithBranchId == true) {
                branchId ?: branchCacheDataSource.getAccountId()
            } else {
                null
            }
            productServices.fetchProductBySku(sku, shopId)
        }
    }

    /**
     * With no cached account id this returns null, so the caller always falls through to the
     * network.
     */
    private fun findCachedProduct(productId: String): Product? {
        return branchCacheDataSource.getAccountId()?.let {
            shopCacheDataSource.getProduct(
                it,
                productId
            )
        }
    }

    override suspend fun getSearchSuggestions(keyword: String): DcaResult<List<SearchSuggestion>> =
        executeApiCall {
            productServices.searchSuggestions(keyword)
        }

    override suspend fun searchProducts(params: Map<String, String>): DcaResult<SearchProductResponse> =
        executeApiCall { productServices.searchProducts(params) }

    override suspend fun getSuggestedProducts(
        source: SuggestedProductArea?,
        productId: String,
        branchId: String?,
        shouldFetchWithBranchId: Boolean?
    ): DcaResult<List<Product>?> {
        // Unlike getProduct, there is no fallback to the cached account id here. A true flag with
        // a null branchId sends null.
        val id = when (shouldFetchWithBranchId) {
            true -> branchId
            else -> null
        }

        return executeApiCall {
            productServices.fetchYouMayAlsoLike(source?.area, productId, id)
        }
    }

    override suspend fun getCatalogs(): DcaResult<List<Catalog>?> {
        val shopId = branchCacheDataSource.getAccountId()
        // Without a cached account id this fails with an invalid-params error and makes no network
        // call.
        return shopId?.let {
            val cached = shopCacheDataSource.getShopCatalog(it)
            cached?.let { catalog ->
                DcaResult.Success(catalog)
            } ?: executeApiCall {
                productServices.fetchCatalog(it)
            }.doOnSuccess { catalog ->
                shopCacheDataSource.setShopCatalog(it, catalog)
            }
        } ?: DcaResult.Fail(errorFactory.createInvalidParamsError("Invalid Shop Id"))
    }

    /**
     * Contacts come only from the cache, so this always returns Success, even when the list is
     * empty.
     */
    override suspend fun getContactInfos(): DcaResult<List<ContactInfo>> =
        DcaResult.Success(branchCacheDataSource.getContacts())

    override suspend fun getReviewById(reviewId: String): DcaResult<Review> {
        // Reviews are cached by reviewId alone, independent of the account id.
        val cached = shopCacheDataSource.getReview(reviewId)
        return cached?.let {
            DcaResult.Success(it)
        } ?: executeApiCall {
            productServices.fetchReview(reviewId)
        }.doOnSuccess { result ->
            result?.let {
                shopCacheDataSource.setReview(reviewId, it)
            }
        }
    }

    override fun setSearchLanguage(
        title: String
    ) {
        defaultLocalDataSource.setTitleText(title)
    }

    override suspend fun getBranchReviews(): DcaResult<BranchReviews> {
        val shopId = branchCacheDataSource.getAccountId()
        // This follows the same cache-then-network-then-store flow as getCatalogs, keyed by the
        // account id.
        return shopId?.let {
            val cached = shopCacheDataSource.getBranchReviews(it)
            cached?.let { result ->
                DcaResult.Success(result)
            } ?: executeApiCall {
                productServices.fetchBranchReviews(it)
            }.doOnSuccess { result ->
                shopCacheDataSource.setBranchReviews(it, result)
            }
        } ?: DcaResult.Fail(errorFactory.createInvalidParamsError("Invalid Shop Id"))
    }

    override suspend fun trackSuggestion(suggestion: SearchSuggestion, index: Int) {
        defaultLocalDataSource.highlightSuggestion(suggestion, index)
    }

    override fun getSearchLanguage(): String? = defaultLocalDataSource.getTitle()

    override fun setCatalogLayoutType(type: String) = defaultLocalDataSource.setHomeLayout(type)

    override suspend fun clearSearchHistory() {
        defaultLocalDataSource.showEmptyCart()
    }

    /**
     * Recent searches are read only from the local store and always return Success.
     */
    override suspend fun getRecentSearches(): DcaResult<List<SearchSuggestion>> =
        DcaResult.Success(defaultLocalDataSource.getSearchSuggestions())

    companion object
}
