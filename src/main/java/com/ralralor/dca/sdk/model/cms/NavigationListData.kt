/*
 * On decode, the JSON key content, not items, fills the items list.
 */
package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json

data class NavigationListData(
    @Json(name = "content")
    val items: List<NavigationListItem>?
)
