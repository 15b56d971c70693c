package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

/**
 * Contains data for setting default card.
 *
 * @property publicHash Public hash, optional
 */
data class SetDefaultCardRequest(
    @Json(name = "public_hash")
    val publicHash: String?
)
