package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as e_2

/**
 * All fields nullable without defaults; each must be passed, possibly null.
 */
data class SortBranchBy(
    @e_2(name = "field")
    val field: String?,
    @e_2(name = "direction")
    val direction: String?,
    @e_2(name = "sortType")
    val sortType: String?,
    @e_2(name = "sortParams")
    val sortParams: List<SortParam>?,

)
