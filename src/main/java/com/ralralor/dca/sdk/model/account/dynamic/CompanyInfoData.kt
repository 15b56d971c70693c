/*
 * Pairs an id with a single CompanyInfoItem, which Moshi reads from the JSON key "items".
 */
package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json

data class CompanyInfoData(
    @Json(name = "id")
    val id: String?,

    @Json(name = "items")
    val item: CompanyInfoItem?

)
