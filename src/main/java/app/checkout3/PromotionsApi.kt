/*
 * Gets and sets the promotion list, allowing null in both directions.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.product.PromotionExpose

interface PromotionsApi {
    fun getPromotions(): List<PromotionExpose>?
    fun setPromotions(promotions: List<PromotionExpose>?)
}
