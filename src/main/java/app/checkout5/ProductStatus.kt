package app.checkout5

/**
 * A product row's status as the API sends it; ERROR hides the row's add button and quantity.
 */
enum class ProductStatus(val value: String) {
    ERROR("ERROR")
}
