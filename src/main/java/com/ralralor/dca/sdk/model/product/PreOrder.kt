package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as JsonName

/**
 * The JSON keys "starttime" and "endtime" fill start and end, kept as unparsed strings.
 */
data class PreOrder(
    @param:JsonName(name = "active")
    val active: Boolean?,
    @param:JsonName(name = "starttime")
    val start: String?,
    @param:JsonName(name = "endtime")
    val end: String?
)
