package com.ralralor.dca.sdk.model.account.dynamic

import com.squareup.moshi.Json as e_2

/**
 * Not Parcelable; only the nested CompanyInfoItem can be put into a Bundle.
 */
data class CompanyInfoData(
    @e_2(name = "id")
    val id: String?,

    @e_2(name = "items")
    val item: CompanyInfoItem?

)
