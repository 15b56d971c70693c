/*
 * Sends a branch id, as a string, to request previous orders.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class GetPreviousOrdersRequest(
    @Json(name = "branch_id")
    val branchId: String
)
