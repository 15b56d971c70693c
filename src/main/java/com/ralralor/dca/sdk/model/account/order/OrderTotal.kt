package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as FieldName
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalance
import com.ralralor.dca.sdk.model.account.loyalty.LoyaltyBalanceDetails

/**
 * The key "dto" fills loyaltyBalance; the annotation, not the property name, decides which key is
 * read.
 */
data class OrderTotal(
    @FieldName(name = "code") val code: String?,
    @FieldName(name = "title") val title: String?,
    @FieldName(name = "value") val value: Double?,
    @FieldName(name = "dto") val loyaltyBalance: LoyaltyBalance?,
    @FieldName(name = "details") val details: LoyaltyBalanceDetails?
)
