/*
 * Maps one JSON region of a country.
 */
package com.ralralor.dca.sdk.model.account

import com.squareup.moshi.Json

/**
 * Each field is nullable and keeps its JSON key name.
 */
data class Region(
    @Json(name = "id")
    val id: String?,
    @Json(name = "code")
    val code: String?,
    @Json(name = "name")
    val name: String?
)
