package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as ApiName

/**
 * Every field is nullable, so a payload missing any of these keys still maps.
 */
data class NavigationListItem(
    @ApiName(name = "identifier")
    val identifier: String?,

    @ApiName(name = "title")
    val title: String?,

    @ApiName(name = "type")
    val type: String?,
)
