package app.catalog

/** How the catalogue lists its products; value is what the layout-icon click events carry. */
enum class CatalogViewType(val value: String) {
    LIST("list"),
    GRID("grid"),
}
