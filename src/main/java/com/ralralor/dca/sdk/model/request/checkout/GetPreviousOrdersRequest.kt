package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as JsonName

/**
 * branchId is a non-null String here, while AddCartItemRequest uses Int?.
 */
data class GetPreviousOrdersRequest(
    @JsonName(name = "branch_id")
    val branchId: String
)
