package com.ralralor.dca.sdk.model.product

import android.os.Parcelable
import com.squareup.moshi.Json as JsonName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so absent JSON keys become null. sortOrder is text, so sorting it
 * orders "10" before "9".
 */
@Parcelize
data class NestedItemImage(
    @param:JsonName(name = "id")
    val id: String?,
    @param:JsonName(name = "color")
    val color: String?,
    @param:JsonName(name = "label")
    val label: String?,
    @param:JsonName(name = "disabled")
    val disabled: Boolean?,
    @param:JsonName(name = "url")
    val url: String?,
    @param:JsonName(name = "sortOrder")
    val sortOrder: String?
) : Parcelable
