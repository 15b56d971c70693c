package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as e_2

/**
 * Must stay Parcelable because the parcelled CompanyInfoItem holds one.
 */
@Parcelize
data class DeliveryInfo(
    @e_2(name = "type")
    val Type: String?,

    @e_2(name = "time")
    val Time: String?
) : Parcelable
