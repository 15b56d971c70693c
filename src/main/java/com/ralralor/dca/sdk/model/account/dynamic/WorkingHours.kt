package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as e_2

@Parcelize
data class WorkingHours(
    @e_2(name = "title") val title: String?,
    @e_2(name = "value") val value: List<String>
):Parcelable
