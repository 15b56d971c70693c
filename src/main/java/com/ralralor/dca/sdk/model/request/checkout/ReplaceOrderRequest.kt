/*
 * Carries a nullable branch id, as a string, under the JSON key branch_id.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class ReplaceOrderRequest(
    @Json(name = "branch_id")
    val branchId: String?
)
