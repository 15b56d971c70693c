/*
 * Holds one key-value pair used as a parameter of a sort rule.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class SortParam(
    @Json(name = "key")
    val key: String?,
    @Json(name = "value")
    val value: String?,
)
