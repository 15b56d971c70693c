package com.ralralor.dca.core.model

import com.squareup.moshi.Json as JsonName

/**
 * Every field may be null; events holds AdjustEvent entries.
 */
data class Adjust(
        @JsonName(name = "enabled") val enabled: Boolean?,
        @JsonName(name = "app_token") val appToken: String?,
        @JsonName(name = "events") val events: List<AdjustEvent>?,
        @JsonName(name = "deeplink_resolve_url")val deeplinkResolveUrl: String?,
)
