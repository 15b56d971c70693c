/*
 * Serves product search, product details, reviews and catalog lookups, mostly by passing calls
 * straight to the search repository and to cached account, cart and promotion sources. Search is
 * the main path: it checks the page limit, may append a branch filter, turns filters and sorts
 * into a flat string map under a lock, and sends a copy of that map to the repository. Suggested
 * products get cart quantities copied onto them in the success callback. Product options live only
 * in memory on this instance, while promotion items sit in their own data source.
 */
package app.account2

import app.account.api.ProductService
import app.checkout3.AccountInfoApi
import app.checkout3.CartCacheApi
import app.checkout3.SearchApi
import app.checkout3.TemporaryPromotionApi
import app.extensions.doOnSuccess
import com.ralralor.dca.core.model.DcaError
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.product.BranchReviews
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.FilterBy
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.ProductItemOption
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.sdk.model.product.SortBy
import com.ralralor.dca.sdk.model.product.SuggestedProductArea
import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest

class ProductManagerImpl(
    private val productRepository: SearchApi,
    private val branchCacheDataSource: AccountInfoApi,
    private val cartCacheDataSource: CartCacheApi,
    private val temporaryPromotionProductDataSource: TemporaryPromotionApi
) : BaseManager(), ProductService {

    /**
     * One scratch map reused by every search call; it is cleared and refilled each time, so it is
     * only touched inside synchronized(queryParams), and the repository always receives a copy.
     */
    private val queryParams = mutableMapOf<String, String>()

    override suspend fun searchSuggestions(keyword: String): DcaResult<List<SearchSuggestion>> {
        return productRepository.getSearchSuggestions(keyword)
    }

    private fun buildQueryParams(
        limit: Int? = null,
        offset: Int? = null,
        filterBy: List<FilterBy>? = null,
        sortBy: List<SortBy>? = null
    ) {
        // Clearing first keeps keys from an earlier search out of this one, such as filterBy[3]
        // left over after a search with four filters.
        queryParams.clear()

        limit?.let { queryParams["limit"] = it.toString() }
        offset?.let { queryParams["offset"] = it.toString() }
        // Each filter becomes three indexed keys. FilterBy("name","shoe","like") at index 0 gives
        // filterBy[0][field]=name, filterBy[0][value]=shoe and filterBy[0][condition_type]=like;
        // null parts become empty strings rather than being left out.
        filterBy?.forEachIndexed { index, filterBy ->
            queryParams["filterBy[$index][field]"] = filterBy.field.orEmpty()
            queryParams["filterBy[$index][value]"] = filterBy.value.orEmpty()
            queryParams["filterBy[$index][condition_type]"] = filterBy.conditionType.orEmpty()
        }
        sortBy?.forEachIndexed { index, sort ->
            queryParams["sortBy[$index][field]"] = sort.field.orEmpty()
            // The sort's value goes under the direction key.
            queryParams["sortBy[$index][direction]"] = sort.value.orEmpty()
        }
    }

    override suspend fun search(
        limit: Int?,
        offset: Int?,
        filterBy: List<FilterBy>?,
        sortBy: List<SortBy>?,
        excludeBranch: Boolean?
    ): DcaResult<SearchProductResponse> {
        // A null, zero or negative limit returns InvalidParamsError without calling the
        // repository; offset is not checked.
        return if (limit != null && limit > 0) {
            // Combine the given filters with the branch filter
            val combinedFilter = filterBy?.toMutableList() ?: mutableListOf()

            // Only an explicit false adds the branch filter, so null and true both skip it. It
            // goes after the caller's filters, so with two given filters it is sent as
            // filterBy[2].
            if (excludeBranch == false)
                combinedFilter.add(
                    FilterBy(
                        "branch.entity_id",
                        branchCacheDataSource.getAccountId(),
                        "eq"
                    )
                )

            // The lock covers only building and copying. The repository call below runs on the
            // copy outside the lock, so concurrent searches cannot overwrite each other's
            // parameters while waiting on the network.
            val params = synchronized(queryParams) {
                buildQueryParams(
                    limit = limit,
                    offset = offset,
                    filterBy = combinedFilter,
                    sortBy = sortBy
                )
                queryParams.toMutableMap()
            }
            productRepository.searchProducts(params)

        } else
            DcaResult.Fail(DcaError.BusinessError.InvalidParamsError(message = "Invalid page limit!"))
    }

    override fun getSessionId(): String {
        return productRepository.getSearchLanguage().orEmpty()
    }

    override fun setSearchKeyword(keyword: String) {
        productRepository.setSearchLanguage(keyword)
    }

    override suspend fun getProductPage(title: String) {
        // The title fills the third constructor argument, and the other three are null.
        val suggestion = SearchSuggestion(null, null, title, null)
        productRepository.trackSuggestion(suggestion, 10)
    }

    override suspend fun getProduct(
        sku: String, branchId: String?, withBranchId: Boolean?
    ): DcaResult<Product> {
        return productRepository.getProduct(sku, branchId, withBranchId)
    }

    override suspend fun getSuggestedProducts(
        suggestedProduct: SuggestedProductArea?,
        sku: String?,
        branchId: String?,
        withBranchId: Boolean?,

    ): DcaResult<List<Product>> {

        // A null sku is sent as an empty string. On success, each cart item's qty is written onto
        // the first suggested product with the same sku, which changes the product objects in the
        // returned list. Products not in the cart keep their qty, and nothing changes when there
        // is no cart.
        val result = productRepository.getSuggestedProducts(
            suggestedProduct = suggestedProduct,
            sku = sku.orEmpty(),
            branchId = branchId,
            withBranchId = withBranchId
        ) as DcaResult<List<Product>>
        // Copy the quantities of items already in the cart onto the suggested products
        return result.doOnSuccess { products ->
            cartCacheDataSource.getCart()?.items?.map { cartItem ->
                products?.find { product ->
                    product.sku == cartItem.sku
                }?.qty = cartItem.qty
            }
        }
    }

    override suspend fun getFeaturedPage() {
        productRepository.clearSearchHistory()
    }

    override suspend fun getRecentSearches(): DcaResult<List<SearchSuggestion>> {
        return productRepository.getRecentSearches()
    }

    override fun getProductOptions(): List<ProductItemOption>? {
        return this.productItemOptions
    }

    /**
     * Null until setProductOptions is called; it is held only in this instance and is not
     * persisted.
     */
    private var productItemOptions: List<ProductItemOption>? = null
    override fun setProductOptions(options: List<ProductItemOption>) {
        this.productItemOptions = options
    }

    override fun getCartItemUpdates(): List<UpdateCartItemRequest> {
        // A null from the data source becomes an empty list.
        return temporaryPromotionProductDataSource.getTemporaryPromotionProducts().orEmpty()
    }

    override fun setResultCount(count: Int?) {
        temporaryPromotionProductDataSource.setPromotionCount(count)
    }

    override suspend fun getCatalogs(): DcaResult<List<Catalog>?> {
        return productRepository.getCatalogs()
    }

    override suspend fun getContacts(): DcaResult<List<ContactInfo>?> {
        return productRepository.getContactInfos()
    }

    override suspend fun getReview(reviewId: String): DcaResult<Review?> {
        return productRepository.getReviewById(reviewId)
    }

    override fun resetSearch() {
        temporaryPromotionProductDataSource.clearTemporaryPromotion()
    }

    override fun setCatalogLayoutType(type: String) {
        // The layout type is stored both in Session and in the repository.
        Session.holdCatalogLayoutType(type)
        productRepository.setCatalogLayoutType(type)
    }

    override suspend fun getBranchReviews(): DcaResult<BranchReviews?> {
        return productRepository.getBranchReviews()
    }

    override fun canUpdateCartItem(updateCartItemRequest: UpdateCartItemRequest): Boolean {
        // The Boolean from addProduct is returned unchanged.
        return temporaryPromotionProductDataSource.addProduct(updateCartItemRequest)
    }

    companion object
}
