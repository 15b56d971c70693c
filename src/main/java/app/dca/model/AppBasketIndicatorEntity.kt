/*
 * Holds a basket summary of item count, price, currency and loyalty points text.
 */
package app.dca.model

data class AppBasketIndicatorEntity(
    val itemSize: Int,
    val price: Double,
    val currency: String,
    val loyaltyPoints: String,
): BaseEntity()
