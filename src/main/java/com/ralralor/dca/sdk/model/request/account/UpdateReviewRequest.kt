package com.ralralor.dca.sdk.model.request.account

import com.ralralor.dca.sdk.model.product.Scores
import com.squareup.moshi.Json as e_2

/**
 * reviewId is the only numeric field here. Scores is a list, possibly null.
 */
data class UpdateReviewRequest(
    @e_2(name = "comment") val comment: String?,
    @e_2(name = "title") val title: String?,
    @e_2(name = "review_id") val reviewId: Int?,
    @e_2(name = "scores") val scores: List<Scores>?
)
