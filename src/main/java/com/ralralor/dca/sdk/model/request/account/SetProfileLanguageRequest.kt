package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

/**
 * Contains data for profile.
 *
 * @property language Profile language, optional
 */
data class SetProfileLanguageRequest(
    @JsonName(name = "language")
    val language: String?
)
