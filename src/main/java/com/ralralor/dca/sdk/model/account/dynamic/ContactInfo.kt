/*
 * Holds a key/value contact entry: Moshi maps the JSON key "val" to value, and @Parcelize makes it
 * Parcelable.
 */
package com.ralralor.dca.sdk.model.account.dynamic

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json

@Parcelize
data class ContactInfo(
    @Json(name = "key")
    val key: String?,

    @Json(name = "val")
    val value: String?
) : Parcelable
