/*
 * Maps a JSON QR result to branch and brand ids.
 */
package com.ralralor.dca.sdk.model.account

import com.squareup.moshi.Json

/**
 * Both ids are mutable and nullable.
 */
data class QrResponse(
    @Json(name = "branchId")
    var branchId : String?,

    @Json(name = "brandId")
    var brandId : String?
)
