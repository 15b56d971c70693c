/*
 * Caches one ShopDataEntity per key and language, each holding a catalog list, a review and branch
 * reviews. Every setter reads the existing entry, changes only its own field and writes the entry
 * back, so the other fields survive. When no entry exists, the setter creates one with just that
 * field filled in.
 */
package app.checkout3

import com.ralralor.dca.core.model.Session
import com.ralralor.dca.sdk.model.ShopDataEntity
import com.ralralor.dca.sdk.model.product.BranchReviews
import com.ralralor.dca.sdk.model.product.Catalog
import com.ralralor.dca.sdk.model.product.Product
import com.ralralor.dca.sdk.model.product.Review

open class ShopDataStore : CacheBase<String, ShopDataEntity>(), ShopDataApi {
    /**
     * Appends the current session language, so the same key keeps separate entries per language;
     * for example, key menu with language en becomes menuen.
     */
    private fun buildKey(key: String) = key + Session.provideLanguage()

    override fun getShopCatalog(key: String): List<Catalog>? {
        val k = buildKey(key)
        return get(k)?.shopCatalog
    }

    override fun getBranchReviews(key: String): BranchReviews? {
        return get(buildKey(key))?.branchReview
    }

    override fun getReview(key: String): Review? {
        return get(buildKey(key))?.review
    }

    override fun setReview(key: String, review: Review?) {
        val k = buildKey(key)
        get(k)?.apply {
            this.review = review
            put(k, this)
        } ?: put(k, ShopDataEntity(review = review))
    }

    override fun getProduct(key: String, productSku: String?): Product? {
        // A null productSku matches catalog items whose sku is also null, because the comparison
        // is plain equality.
        var product: Product? = null
        // Every catalog is searched; a match in a later catalog replaces an earlier one
        get(buildKey(key))?.shopCatalog?.forEach { catalog ->
            catalog.items?.firstOrNull { it.sku == productSku }?.let { product = it }
        }
        return product
    }

    override fun setBranchReviews(key: String, reviews: BranchReviews?) {
        val k = buildKey(key)
        get(k)?.apply {
            this.branchReview = reviews
            put(k, this)
        } ?: put(k, ShopDataEntity(branchReview = reviews))
    }

    override fun setShopCatalog(key: String, catalogs: List<Catalog>?) {
        val k = buildKey(key)
        get(k)?.apply {
            shopCatalog = catalogs
            put(k, this)
        } ?: put(k, ShopDataEntity(shopCatalog = catalogs))
    }
}
