package app.account.api

import com.ralralor.dca.core.model.DcaResult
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

/**
 * search defaults to a limit of 10 and excludeBranch false. Its other filters default to null.
 * getFeaturedPage and getProductPage return Unit, so their outcome is not handed back to the
 * caller. getProductOptions and getCartItemUpdates may return null, and their lists may hold null
 * elements. setResultCount accepts null.
 */
interface ProductService {
    // ===== Product Retrieval Methods =====

    /**
     * Load the featured page.
     */
    suspend fun getFeaturedPage()

    /**
     * Get detailed product information by SKU.
     */
    suspend fun getProduct( sku: String, branchId: String?, withBranchId: Boolean? ): DcaResult<Product>

    /**
     * Search for products with optional filters and sorting.
     */
    suspend fun search( limit: Int?, offset: Int?, filterBy: List<FilterBy>?, sortBy: List<SortBy>?, excludeBranch: Boolean? ): DcaResult<SearchProductResponse>

    // ===== Product Options & Cart Methods =====

    /**
     * Set available product options for a product.
     */
    fun setProductOptions(options: List<ProductItemOption>)

    /**
     * Check if a cart item can be updated.
     */
    fun canUpdateCartItem(updateCartItemRequest: UpdateCartItemRequest): Boolean

    // ===== Catalog & Contact Methods =====

    /**
     * Get available catalogs.
     */
    suspend fun getCatalogs(): DcaResult<List<Catalog>?>

    /**
     * Get available contact information.
     */
    suspend fun getContacts(): DcaResult<List<ContactInfo>?>

    // ===== Search Methods =====

    /**
     * Set the search keyword.
     */
    fun setSearchKeyword(keyword: String)

    /**
     * Get search suggestions based on a keyword.
     */
    suspend fun searchSuggestions(keyword: String): DcaResult<List<SearchSuggestion>>

    /**
     * Takes no keyword. Unlike searchSuggestions, the list in the result may be null.
     */
    suspend fun getRecentSearches(): DcaResult<List<SearchSuggestion>>

    /**
     * Get suggested products based on search parameters.
     */
    suspend fun getSuggestedProducts( suggestedProduct: SuggestedProductArea?, sku: String?, branchId: String?, withBranchId: Boolean?, ): DcaResult<List<Product>>

    /**
     * Reset the search state.
     */
    fun resetSearch()

    // ===== Product Reviews Methods =====

    /**
     * Get branch reviews.
     */
    suspend fun getBranchReviews(): DcaResult<BranchReviews?>

    /**
     * Get details of a specific review.
     */
    suspend fun getReview(reviewId: String): DcaResult<Review?>

    // ===== Product Pages Methods =====

    /**
     * Load a product page.
     */
    suspend fun getProductPage(title: String)

    // ===== Product Options & Cart Methods =====

    /**
     * Get product item options.
     */
    fun getProductOptions(): List<ProductItemOption>?

    /**
     * Get cart item updates.
     */
    fun getCartItemUpdates(): List<UpdateCartItemRequest>

    // ===== Session Methods =====

    /**
     * Get the current session ID.
     */
    fun getSessionId(): String

    /**
     * Set the number of search results to return.
     */
    fun setResultCount(count: Int?)

    fun setCatalogLayoutType(type: String)
}
