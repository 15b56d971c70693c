/*
 * Wraps a widget's text; the JSON key "text" fills the html property.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class TextData(
    @Json(name = "text")
    val html: String?,
)
