package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * Code and text are separate nullable strings; either may arrive without the other.
 */
data class OrderHistoryItemStatus (

    @e_2(name="code" ) val code : String?,
    @e_2(name="text" ) val text : String?

)
