/*
 * JSON key totals fills the non-nullable totalReviews; reviews can be reassigned after decoding.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class BranchReviews(
    @Json(name = "ratings") val ratings: List<Scores>?,
    @Json(name = "reviews") var reviews: List<Review>?,
    @Json(name = "totals") val totalReviews: TotalReviews
)
