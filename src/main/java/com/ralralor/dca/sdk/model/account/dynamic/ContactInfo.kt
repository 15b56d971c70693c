package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as e_2

/**
 * Must stay Parcelable because CompanyInfoItem parcels a list of these.
 */
@Parcelize
data class ContactInfo(
    @e_2(name = "key")
    val key: String?,

    @e_2(name = "val")
    val value: String?
) : Parcelable
