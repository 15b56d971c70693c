package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Counts are typed Double rather than Int, and either may be null.
 */
data class TotalReviews constructor(
    @e_2(name = "reviews")
    val reviews: Double?,
    @e_2(name = "ratings")
    val ratings: Double?,
)
