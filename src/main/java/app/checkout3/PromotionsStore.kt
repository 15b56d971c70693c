/*
 * Stores the promotion list under one fixed key in its CacheBase. Each set replaces the whole
 * list, and setPromotions passes null through as well.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.product.PromotionExpose

class PromotionsStore : CacheBase<String, List<PromotionExpose>>(), PromotionsApi {
    override fun getPromotions(): List<PromotionExpose>? {
        return get(PROMOTIONS_KEY)
    }

    override fun setPromotions(promotions: List<PromotionExpose>?) {
        put(PROMOTIONS_KEY, promotions)
    }

    companion object {
        private const val PROMOTIONS_KEY = "dca_promotions"
    }
}
