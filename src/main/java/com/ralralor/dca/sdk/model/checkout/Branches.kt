/*
 * Moshi-mapped response that pairs a list of branch items with sort options; both fields are
 * mutable and nullable.
 */
package com.ralralor.dca.sdk.model.checkout

import com.ralralor.dca.sdk.model.request.checkout.SortBranchBy
import com.squareup.moshi.Json

data class Branches(
    @Json(name = "items") var items : List<BranchItem>?,
    @Json(name = "sortBy") var sortedBy : List<SortBranchBy>?
)
