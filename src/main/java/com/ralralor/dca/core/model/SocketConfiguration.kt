/*
 * Moshi-mapped socket settings: a nullable list of event names and a nullable token.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

data class SocketConfiguration(
    @Json(name = "events") val events: List<String>?,
    @Json(name = "token") val token: String?
)
