/*
 * Moshi binds a CMS page's title, identifier and content rows, and any absent key becomes null.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class CmsResponse(
    @Json(name = "title")
    val title: String?,

    @Json(name = "identifier")
    val identifier: String?,

    @Json(name = "content")
    val content: List<CmsRow>?
)
