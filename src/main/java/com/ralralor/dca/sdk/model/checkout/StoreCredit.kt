package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Balance and its currency are separate nullable fields; read them together.
 */
data class StoreCredit(
        @e_2(name = "balance") val balance: Double?,
        @e_2(name = "balanceCurrency") val currency: String?,
        @e_2(name = "transactionGroups") val transactionGroups: List<TransactionGroups>?,
        @e_2(name = "transactionsTotalCount") val transactionsTotalCount: Int?)
