package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Contains data for profile.
 *
 * @property language Profile language, optional
 */
data class SetProfileLanguageRequest(
    @Json(name = "language")
    val language: String?
)
