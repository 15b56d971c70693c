package com.ralralor.dca.sdk.model.product

import com.squareup.moshi.Json as e_2

/**
 * Names come from SORT_BY_FIELD and SORT_DIRECTION, matching the literal names in SortOrder.
 */
data class SortBy(
    @e_2(name = SORT_BY_FIELD) val field: String?,
    @e_2(name = SORT_DIRECTION) val value: String?
)
