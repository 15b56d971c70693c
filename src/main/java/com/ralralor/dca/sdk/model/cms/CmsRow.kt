/*
 * Holds one CMS row: an index plus its columns, where each column is itself a widget list.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class CmsRow(
    @Json(name = "rowIndex")
    val rowIndex: Int?,
    @Json(name = "columns")
    val columns: List<List<Widget>>?
)
