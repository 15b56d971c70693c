package com.ralralor.dca.sdk.model.checkout

import json.JsonName

/**
 * Both fields are nullable Doubles, totalReview included.
 */
data class BrandReviewStatus(
    @JsonName("totalReview")
    val totalReview: Double?,
    @JsonName("avgScore")
    val avgScore: Double?
)
