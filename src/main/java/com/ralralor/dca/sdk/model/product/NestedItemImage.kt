/*
 * Holds one image entry that Moshi reads from JSON keys of the same names, and makes it Parcelable
 * so Android components can pass it.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class NestedItemImage(
    @param:Json(name = "id")
    val id: String?,
    @param:Json(name = "color")
    val color: String?,
    @param:Json(name = "label")
    val label: String?,
    @param:Json(name = "disabled")
    val disabled: Boolean?,
    @param:Json(name = "url")
    val url: String?,
    @param:Json(name = "sortOrder")
    val sortOrder: String?
) : Parcelable
