package com.ralralor.dca.sdk.model.cms

import com.squareup.moshi.Json as ApiName

data class TextData(
    @ApiName(name = "text")
    val html: String?,
)
