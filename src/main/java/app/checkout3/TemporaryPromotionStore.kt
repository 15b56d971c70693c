/*
 * Accumulates promotion product requests in an in-memory list and writes the whole list to its
 * cache after each add. It then compares the number of distinct requests with the target set by
 * setPromotionCount.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest

class TemporaryPromotionStore :
    CacheBase<String, List<UpdateCartItemRequest>>(),
    TemporaryPromotionApi {
    private var promotionCount: Int? = null
    private var products = mutableListOf<UpdateCartItemRequest>()

    override fun getTemporaryPromotionProducts(): List<UpdateCartItemRequest>? {
        return get(PROMOTION_PRODUCTS)
    }

    override fun setPromotionCount(count: Int?) {
        promotionCount = count
    }

    fun saveProducts(products: List<UpdateCartItemRequest>?) {
        put(PROMOTION_PRODUCTS, products)
    }

    /**
     * Resets all three parts together. If the in-memory list were kept, the next add would save
     * the old items again.
     */
    override fun clearTemporaryPromotion() {
        remove(PROMOTION_PRODUCTS)
        products.clear()
        promotionCount = null
    }

    override fun addProduct(product: UpdateCartItemRequest?): Boolean {
        product?.let {
            products.add(it)
            saveProducts(products)
        }
        // Duplicates count once because of toSet. With a target of 2, adding A, then B, then A
        // again gives size 2 and true. With no target set, a stored list never matches.
        return getTemporaryPromotionProducts()?.toSet()?.size == promotionCount
    }

    companion object {
        private const val PROMOTION_PRODUCTS = "dca_temporary_promotion_products"
    }
}
