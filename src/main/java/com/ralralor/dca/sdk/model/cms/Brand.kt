package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as JsonName

/**
 * Both fields are nullable. This is the element type of CmsConfiguration.brandList.
 */
data class Brand(
    @JsonName(name = "title")
    val title: String?,
    @JsonName(name = "logo")
    val logo: String?
)
