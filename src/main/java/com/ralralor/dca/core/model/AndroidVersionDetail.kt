package com.ralralor.dca.core.model

import com.squareup.moshi.Json as e_2

/**
 * Versions are nullable strings, so any comparison must parse them and handle null first.
 */
data class AndroidVersionDetail(
    @e_2(name = "minimal_supported_version")
    val minimalSupportedVersion: String?,
    @e_2(name = "latest_version")
    val latestVersion: String?,
    @e_2(name = "release_note")
    val releaseNote: String?,
    @e_2(name = "app_url")
    val appUrl: String?,
    @e_2(name = "app_id")
    val appId: String?
)
