package com.ralralor.dca.sdk.model.request.checkout

import app.reflect.JsonName

/**
 * Body with only branch_id, a nullable String rather than Int.
 */
data class ReplaceOrderRequest(
    @JsonName(name = "branch_id")
    val branchId: String?
)
