/*
 * Holds the delivery type and time as strings: Moshi reads the lowercase "type" and "time" keys
 * into the capitalised Type and Time.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Parcelize
data class DeliveryInfo(
    @Json(name = "type")
    val Type: String?,

    @Json(name = "time")
    val Time: String?
) : Parcelable
