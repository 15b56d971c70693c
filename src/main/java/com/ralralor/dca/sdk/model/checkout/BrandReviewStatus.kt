/*
 * Brand rating summary, read from BrandItem's "rateScore" key.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class BrandReviewStatus(
    @Json(name = "totalReview")
    val totalReview: Double?,
    @Json(name = "avgScore")
    val avgScore: Double?
)
