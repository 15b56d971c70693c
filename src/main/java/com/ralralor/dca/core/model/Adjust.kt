/*
 * Maps a config with an enabled flag, an app token, a list of AdjustEvent entries and a deeplink
 * resolve URL.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

data class Adjust(
        @Json(name = "enabled") val enabled: Boolean?,
        @Json(name = "app_token") val appToken: String?,
        @Json(name = "events") val events: List<AdjustEvent>?,
        @Json(name = "deeplink_resolve_url")val deeplinkResolveUrl: String?,
)
