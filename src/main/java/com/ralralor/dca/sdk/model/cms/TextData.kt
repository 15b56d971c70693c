package com.ralralor.dca.sdk.model.cms

import json.ApiName

data class TextData(
    @ApiName(name = "text")
    val html: String?,
)
