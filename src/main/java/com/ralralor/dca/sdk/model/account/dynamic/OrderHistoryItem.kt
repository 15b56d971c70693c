/*
 * Describes one past order: chosen options as strings, a nested status object, and a numeric
 * total.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class OrderHistoryItem (

    @Json(name="id"      ) val id      : Long?,
    @Json(name="choices" ) val choices : List<String>?,
    @Json(name="status"  ) val status  : OrderHistoryItemStatus?,
    @Json(name="total"   ) val total   : Double?

)
