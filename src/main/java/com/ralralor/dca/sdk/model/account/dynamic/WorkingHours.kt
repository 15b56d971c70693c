/*
 * Parcelable, Moshi-mapped titled list of hour strings, whose parceling code the Parcelize plugin
 * generates.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Parcelize
data class WorkingHours(
    @Json(name = "title") val title: String?,
    @Json(name = "value") val value: List<String>
):Parcelable
