/*
 * Image option decoded by Moshi and made Parcelable by Parcelize, so it can travel in a Bundle or
 * Intent.
 */
package com.ralralor.dca.sdk.model.product

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * disabled is nullable, so null must be handled apart from false.
 */
@Parcelize
data class ImageItems(
    @Json(name = "id") val id: String?,
    @Json(name = "color") val color: String?,
    @Json(name = "label") val label: String?,
    @Json(name = "disabled") val disabled: Boolean?,
    @Json(name = "url") val url: String?): Parcelable
