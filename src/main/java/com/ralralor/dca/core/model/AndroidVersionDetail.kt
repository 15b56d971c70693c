/*
 * Holds app-version data from JSON, where each snake_case key maps to a camelCase property and
 * every field may be null.
 */
package com.ralralor.dca.core.model

import com.squareup.moshi.Json

data class AndroidVersionDetail(
    @Json(name = "minimal_supported_version")
    val minimalSupportedVersion: String?,
    @Json(name = "latest_version")
    val latestVersion: String?,
    @Json(name = "release_note")
    val releaseNote: String?,
    @Json(name = "app_url")
    val appUrl: String?,
    @Json(name = "app_id")
    val appId: String?
)
