package search.source

/**
 * Each entry's comeFrom string is distinct, so the string alone identifies the source.
 */
enum class ListingSource(val comeFrom: String) {
    PRODUCT_SEARCH("product_search"),
    FILTER("filter"),
    HOME("home"),
    MULTIBRAND_HOME_FILTER("mb_home_filter"),
    MULTIBRAND_HOME_SORT("mb_home_sort"),
    CATEGORY("category"),
    NONE("none"),
    BRAND_SEARCH("brand_search");

    /** The comeFrom string, as the screens read it. */
    val value: String get() = comeFrom
}
