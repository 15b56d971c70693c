/*
 * Value describing a promotion: only id and name must be non-null, creativeName and creativeSlot
 * must be passed but may be null, and every other field defaults to null. price is the only var,
 * so it can be reassigned after construction.
 */
package analytics.ecommerce

data class Promotion(
        val id: String,
        val name: String,
        val creativeName: String?,
        val creativeSlot: String?,
        val locationId: String? = null,
        val quantity: Int? = null,
        val promotionId: String? = null,
        val promotionName: String? = null,
        val affiliation: String? = null,
        val coupon: String? = null,
        val discount: Double? = null,
        val brand: String? = null,
        val category: String? = null,
        var price: Double? = null,
        val currency: String? = null
)
