package com.ralralor.dca.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json as e_2

/**
 * Parcelable, so it can be put in an Intent or Bundle; both values may be null.
 */
@Parcelize
data class Coordinates(
    @e_2(name = "lat") val lat: Double?,
    @e_2(name = "lng") val long: Double?
) : Parcelable
