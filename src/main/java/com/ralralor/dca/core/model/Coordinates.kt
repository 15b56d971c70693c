/*
 * Parcelable latitude and longitude from JSON; the "lng" key fills property long.
 */
package com.ralralor.dca.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Parcelize
data class Coordinates(
    @Json(name = "lat") val lat: Double?,
    @Json(name = "lng") val long: Double?
) : Parcelable
