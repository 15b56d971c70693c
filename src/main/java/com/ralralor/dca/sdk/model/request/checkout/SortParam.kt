package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as e_2

/**
 * A key and value string pair; either side may be null.
 */
data class SortParam(
    @e_2(name = "key")
    val key: String?,
    @e_2(name = "value")
    val value: String?,
)
