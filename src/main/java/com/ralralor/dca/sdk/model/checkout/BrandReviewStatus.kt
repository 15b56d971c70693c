package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

/**
 * Both fields are nullable Doubles, totalReview included.
 */
data class BrandReviewStatus(
    @JsonName(name = "totalReview")
    val totalReview: Double?,
    @JsonName(name = "avgScore")
    val avgScore: Double?
)
