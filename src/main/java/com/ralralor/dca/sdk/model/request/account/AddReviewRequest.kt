/*
 * Holds a review body: a serving type, text fields, the order id it refers to and a list of
 * Scores, each under its snake_case key.
 */
package com.ralralor.dca.sdk.model.request.account

import com.ralralor.dca.sdk.model.product.Scores
import com.squareup.moshi.Json

data class AddReviewRequest(
    @Json(name = "serving_type")val servingType: String?,
    @Json(name = "comment")val comment: String?,
    @Json(name = "title")val title: String?,
    @Json(name = "order_id")val orderId: Int?,
    @Json(name = "scores")val scores: List<Scores>?
)
