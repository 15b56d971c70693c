package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

/**
 * Contains social account info
 *
 * @property type optional
 * @property accountId optional
 */
data class SocialMediaInfo(
    @JsonName(name = "type")
    val type: String?,
    @JsonName(name = "account_id")
    val accountId: String?
)
