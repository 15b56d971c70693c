/*
 * Describes an address edit as a Moshi request body, with each property written under the JSON key
 * given in its @Json annotation.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json
import com.ralralor.dca.core.model.Coordinates

/**
 * Only coordinates is non-nullable, so every instance must carry a Coordinates value; the Kotlin
 * names name and phone go out as firstname and telephone.
 */
data class EditAddressRequest(
    @Json(name = "id")
    val id: String?,
    @Json(name = "firstname")
    val name: String?,
    @Json(name = "lastname")
    val lastName: String?,
    @Json(name = "telephone")
    val phone: String?,
    @Json(name = "building_name")
    val buildingName: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "is_default")
    val isDefault: Boolean?,
    @Json(name = "country_id")
    val countryId: String?,
    @Json(name = "postcode")
    val postcode: String?,
    @Json(name = "street")
    val street: String?,
    @Json(name = "note")
    val note: String?,
    @Json(name = "area")
    val area: String?,
    @Json(name = "coordinates")
    val coordinates: Coordinates,
    @Json(name = "address_identifier")
    val addressIdentifier: String?
)
