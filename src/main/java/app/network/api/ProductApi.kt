/*
 * Declares Retrofit suspend endpoints for product search, branch reviews and catalogs, related
 * products, SKU lookup and search suggestions. Each call suspends until the response is converted
 * to its declared model type. Nullable @Query arguments are left out of the URL when they are
 * null.
 */
package app.network.api

import com.ralralor.dca.sdk.model.product.BranchReviews
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.Review
import com.ralralor.dca.sdk.model.product.SearchProductResponse
import com.ralralor.dca.sdk.model.product.SearchSuggestion
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ProductApi {

    /**
     * Every map entry becomes its own query parameter, so the caller picks the filter set; an
     * empty map sends the search with no filters.
     */
    @GET("v1/product/search")
    suspend fun searchProducts(
        @QueryMap queryFilterParams: Map<String, String>,
    ): SearchProductResponse

    @GET("v1/branch/review/{reviewId}")
    suspend fun fetchReview(@Path("reviewId") reviewId: String): Review

    /**
     * The path placeholder is named branchId while the Kotlin parameter is shopId, and the value
     * is placed in the branchId slot.
     */
    @GET("v1/branch/{branchId}/reviews")
    suspend fun fetchBranchReviews(
        @Path("branchId") shopId: String
    ): BranchReviews

    /**
     * The list return type is nullable, so callers must handle a null catalog as well as an empty
     * one.
     */
    @GET("v1/branch/{shopId}/catalog")
    suspend fun fetchCatalog(
        @Path("shopId") shopId: String
    ): List<Catalog>?

    @GET("v1/products/you-may-also-like")
    suspend fun fetchYouMayAlsoLike(
        @Query("area") area: String?,
        @Query("sku") sku: String,
        @Query("branch_id") branchId: String?,
    ): List<Product>?

    @GET("v1/product/search/get-by-sku")
    suspend fun fetchProductBySku(
        @Query("sku") sku: String?,
        @Query("branch_id") branchId: String?,
    ): Product

    /**
     * The keyword parameter is non-null, so it is always sent as the keyword query parameter.
     */
    @GET("v1/search-suggestions")
    suspend fun searchSuggestions(@Query("keyword") keyword: String): List<SearchSuggestion>
}
