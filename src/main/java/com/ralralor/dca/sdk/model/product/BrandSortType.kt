package com.ralralor.dca.sdk.model.product

/**
 * Sort options for brands: the field to sort on and its direction.
 */
enum class BrandSortType(val field: String, val value: String) {
    NEAREST("location", "ASC"),
    QUICKEST("delivery_time.min", "ASC"),
    DELIVERY_FEE("available_delivery_types.cost", "ASC"),
    /**
     * Only TOP_RATED sorts descending, putting the highest average score first.
     */
    TOP_RATED("review_status.avgScore", "DESC")
}
