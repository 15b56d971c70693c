package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as JsonName

/**
 * Contains data for setting default card.
 *
 * @property publicHash Public hash, optional
 */
data class SetDefaultCardRequest(
    @JsonName(name = "public_hash")
    val publicHash: String?
)
