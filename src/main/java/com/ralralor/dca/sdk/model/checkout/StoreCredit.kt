/*
 * Moshi maps a store-credit balance, its currency and grouped transactions.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * The balanceCurrency key is exposed as currency; transactionsTotalCount is read as its own key,
 * not counted from transactionGroups.
 */
data class StoreCredit(
        @Json(name = "balance") val balance: Double?,
        @Json(name = "balanceCurrency") val currency: String?,
        @Json(name = "transactionGroups") val transactionGroups: List<TransactionGroups>?,
        @Json(name = "transactionsTotalCount") val transactionsTotalCount: Int?)
