/*
 * Pre-order flag and window; JSON starttime/endtime map to start and end strings.
 */
package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json

data class PreOrder(
    @param:Json(name = "active")
    val active: Boolean?,
    @param:Json(name = "starttime")
    val start: String?,
    @param:Json(name = "endtime")
    val end: String?
)
