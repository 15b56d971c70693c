package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * The status is a nested object, not a plain string, and total is a Double.
 */
data class OrderHistoryItem (

    @e_2(name="id"      ) val id      : Long?,
    @e_2(name="choices" ) val choices : List<String>?,
    @e_2(name="status"  ) val status  : OrderHistoryItemStatus?,
    @e_2(name="total"   ) val total   : Double?

)
