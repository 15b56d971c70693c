/*
 * Ordering entry decoded by Moshi.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code; both fields are nullable Doubles, so whole-number ids
 * arrive as floating point.
 */
@Parcelize
data class HighlightedProductContent(

    @Json(name = "itemId") val itemId: Double?,
    @Json(name = "sortOrder") val sortOrder: Double?
) : Parcelable
