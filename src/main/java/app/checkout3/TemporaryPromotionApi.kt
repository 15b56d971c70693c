/*
 * Collects promotion product requests toward a count, adding one at a time with a Boolean result,
 * and can clear the collection.
 */
package app.checkout3

import com.ralralor.dca.sdk.model.request.checkout.UpdateCartItemRequest

interface TemporaryPromotionApi {
    fun getTemporaryPromotionProducts(): List<UpdateCartItemRequest>?
    fun setPromotionCount(count: Int?)
    fun addProduct(product: UpdateCartItemRequest?): Boolean
    fun clearTemporaryPromotion()
}
