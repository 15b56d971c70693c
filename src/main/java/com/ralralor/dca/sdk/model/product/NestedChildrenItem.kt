/*
 * Option entry decoded by Moshi.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Links an optionId to a nullable list of integer values; Parcelize generates the Parcel code.
 */
@Parcelize
data class NestedChildrenItem(
    @Json(name = "optionId") val optionId: Int?,
    @Json(name = "values") val values: List<Int>?
)
    : Parcelable
