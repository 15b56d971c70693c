package com.ralralor.dca.sdk.model.account.transaction

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so any of them may be left unset.
 */
data class TransactionRequest(
    @e_2(name = "limit")
    val limit: Int?,
    @e_2(name = "sort_order")
    val sortOrder: String?,
    @e_2(name = "last_id")
    val lastId: String?
)
