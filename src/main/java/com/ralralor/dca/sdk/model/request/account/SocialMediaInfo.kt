package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Contains social account info
 *
 * @property type optional
 * @property accountId optional
 */
data class SocialMediaInfo(
    @Json(name = "type")
    val type: String?,
    @Json(name = "account_id")
    val accountId: String?
)
