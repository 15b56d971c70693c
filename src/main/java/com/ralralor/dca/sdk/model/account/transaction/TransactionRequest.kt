/*
 * Moshi-mapped request for paging account transactions by limit, sort order and last id.
 */
package com.ralralor.dca.sdk.model.account.transaction

import com.squareup.moshi.Json

data class TransactionRequest(
    @Json(name = "limit")
    val limit: Int?,
    @Json(name = "sort_order")
    val sortOrder: String?,
    @Json(name = "last_id")
    val lastId: String?
)
