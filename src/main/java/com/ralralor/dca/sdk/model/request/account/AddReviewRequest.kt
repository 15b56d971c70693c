package com.ralralor.dca.sdk.model.request.account

import com.ralralor.dca.sdk.model.product.Scores
import com.squareup.moshi.Json as e_2

/**
 * orderId is an Int here, while the address and account ids elsewhere are Strings.
 */
data class AddReviewRequest(
    @e_2(name = "serving_type")val servingType: String?,
    @e_2(name = "comment")val comment: String?,
    @e_2(name = "title")val title: String?,
    @e_2(name = "order_id")val orderId: Int?,
    @e_2(name = "scores")val scores: List<Scores>?
)
