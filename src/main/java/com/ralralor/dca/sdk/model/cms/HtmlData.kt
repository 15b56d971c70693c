/*
 * Wraps one nullable string read from the JSON key html.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class HtmlData(
    @Json(name = "html")
    val html: String?
)
