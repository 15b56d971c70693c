/*
 * Pairs an order status code with its display text, both nullable.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class OrderHistoryItemStatus (

    @Json(name="code" ) val code : String?,
    @Json(name="text" ) val text : String?

)
