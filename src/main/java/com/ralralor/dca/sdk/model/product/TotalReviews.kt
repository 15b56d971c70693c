/*
 * Moshi decodes the review and rating totals as nullable doubles, not integers.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class TotalReviews constructor(
    @Json(name = "reviews")
    val reviews: Double?,
    @Json(name = "ratings")
    val ratings: Double?,
)
