package com.ralralor.dca.sdk.model.request.checkout

import app.reflect.JsonName

/**
 * branchId is a non-null String here, while AddCartItemRequest uses Int?.
 */
data class GetPreviousOrdersRequest(
    @JsonName(name = "branch_id")
    val branchId: String
)
