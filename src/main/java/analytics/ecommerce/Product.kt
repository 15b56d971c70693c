/*
 * Immutable record of one ecommerce item; quantity defaults to 1, discount to 0.0, and tax stays
 * null unless given.
 */
package analytics.ecommerce

data class Product(
        val id: String,
        val name: String,
        val category: String,
        val category2: String,
        val brand: String,
        val price: Double,
        val currency: String,
        val variant: String,
        val quantity: Int = 1,
        val tax: Double? = null,
        val affiliation: String = "",
        val discount: Double = 0.0
)
