/*
 * Caches catalogs, a review and branch reviews per caller-supplied key, and finds a product by sku
 * within the catalogs stored under a key. Every setter accepts null.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.product.BranchReviews
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.Review

interface ShopDataApi {
    fun getShopCatalog(key: String): List<Catalog>?
    fun getReview(key: String): Review?
    fun setReview(key: String, review: Review?)
    fun getBranchReviews(key: String): BranchReviews?
    fun setBranchReviews(key: String, reviews: BranchReviews?)
    fun setShopCatalog(key: String, catalogs: List<Catalog>?)
    fun getProduct(key: String, productSku: String?): Product?
}
