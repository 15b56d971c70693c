/*
 * Moshi model of one navigation-list entry; all three fields are nullable strings.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class NavigationListItem(
    @Json(name = "identifier")
    val identifier: String?,

    @Json(name = "title")
    val title: String?,

    @Json(name = "type")
    val type: String?,
)
