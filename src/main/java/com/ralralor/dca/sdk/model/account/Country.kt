/*
 * Maps a JSON country record, read through Moshi, with its abbreviations, names and regions.
 */
package com.ralralor.dca.sdk.model.account

import com.squareup.moshi.Json

/**
 * Every field is nullable, so a null JSON value maps to null, and availableRegions holds nested
 * Region objects.
 */
data class Country(
    @Json(name = "id")
    val id: String?,
    @Json(name = "two_letter_abbreviation")
    val twoLetterAbbreviation: String?,
    @Json(name = "three_letter_abbreviation")
    val threeLetterAbbreviation: String?,
    @Json(name = "full_name_locale")
    val fullNameLocale: String?,
    @Json(name = "full_name_english")
    val fullNameEnglish: String?,
    @Json(name = "available_regions")
    val availableRegions: List<Region>?
)
