/*
 * Maps a JSON extra profile option, including a nationality, through Moshi's @Json names.
 */
package com.ralralor.dca.sdk.model.account

import com.squareup.moshi.Json

/**
 * The ids are Double, so a whole-number id arrives as a value like 3.0, and nationalityValue reads
 * the key nationality.
 */
data class ExtraProfileOption(
    @Json(name = "id")
    val id: Double?,

    @Json(name = "nationality_id")
    val nationalityId: Double?,

    @Json(name = "nationality")
    val nationalityValue: String?,

    @Json(name = "value")
    val value: String?,

    @Json(name = "option_type")
    val optionType: String?,

    @Json(name = "option_title")
    val optionTitle: String?
)
