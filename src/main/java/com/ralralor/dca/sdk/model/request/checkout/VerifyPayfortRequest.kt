package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

/**
 * Request object for verifying Payfort payment
 *
 * @property queryString The query string sent as query_string
 */
data class VerifyPayfortRequest(
    @Json(name = "query_string") val queryString: String?
)
