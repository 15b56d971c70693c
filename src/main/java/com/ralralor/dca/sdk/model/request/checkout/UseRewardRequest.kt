package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

/**
 * Request object for using rewards in checkout
 *
 * @property keys List of reward keys to use
 */
data class UseRewardRequest(
    @Json(name = "keys") val keys: List<String>?
)
