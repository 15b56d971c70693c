/*
 * Moshi request body for editing a review: review_id identifies it, with a new comment, title and
 * list of Scores.
 */
package com.ralralor.dca.sdk.model.request.account

import com.ralralor.dca.sdk.model.product.Scores
import com.squareup.moshi.Json

data class UpdateReviewRequest(
    @Json(name = "comment") val comment: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "review_id") val reviewId: Int?,
    @Json(name = "scores") val scores: List<Scores>?
)
