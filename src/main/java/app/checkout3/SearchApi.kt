/*
 * Declares product search, suggestion history, product detail, review, catalog and contact lookups
 * as suspend functions. Most of them return DcaResult, and plain setters handle the search
 * language and catalog layout type.
 */
package app.checkout3

import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.model.account.dynamic.ContactInfo
import com.ralralor.dca.sdk.model.product.BranchReviews
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import com.ralralor.dca.sdk.model.product.SuggestedProductArea

interface SearchApi {
    // Search
    suspend fun searchProducts(queryParams: Map<String, String>): DcaResult<SearchProductResponse>
    suspend fun getSearchSuggestions(keyword: String): DcaResult<List<SearchSuggestion>>
    suspend fun getRecentSearches(): DcaResult<List<SearchSuggestion>>
    /**
     * clearSearchHistory and trackSuggestion suspend but return Unit rather than a DcaResult, so
     * callers get no result object to inspect.
     */
    suspend fun clearSearchHistory()
    suspend fun trackSuggestion(
        searchSuggestion: SearchSuggestion,
        itemCount: Int
    )

    fun setSearchLanguage(language: String)
    /**
     * Read back as nullable, so the search language may be unset.
     */
    fun getSearchLanguage(): String?

    /** Kept for the next start, where the account repository hands it to the session. */
    fun setCatalogLayoutType(type: String)

    // Product details
    suspend fun getProduct(
        sku: String?,
        branchId: String?,
        withBranchId: Boolean?
    ): DcaResult<Product>

    /**
     * Unlike getProduct, sku is required here, and the list inside the DcaResult may itself be
     * null.
     */
    suspend fun getSuggestedProducts(
        suggestedProduct: SuggestedProductArea?,
        sku: String,
        branchId: String?,
        withBranchId: Boolean?
    ): DcaResult<List<Product>?>

    suspend fun getReviewById(reviewId: String): DcaResult<Review>
    suspend fun getBranchReviews(): DcaResult<BranchReviews>

    // Catalogs
    suspend fun getCatalogs(): DcaResult<List<Catalog>?>

    // Contact
    suspend fun getContactInfos(): DcaResult<List<ContactInfo>>
}
