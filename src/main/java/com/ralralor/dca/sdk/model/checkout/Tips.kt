/*
 * Tip settings: an enabled flag and a nullable list of TipsOptions.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class Tips(
    @Json(name = "isEnabled") val isEnabled: Boolean?,
    @Json(name = "options") val options: List<TipsOptions>?
)
