/*
 * Holds the body for adding an address, where Moshi's @Json maps each property to a snake_case
 * key, such as addressName to address_identifier.
 */
package com.ralralor.dca.sdk.model.request.account

import com.ralralor.dca.core.model.Coordinates
import com.squareup.moshi.Json

/**
 * Only phone and coordinates are non-null; every other field can be sent as null.
 */
data class AddAddressRequest(
    @Json(name = "telephone")val phone: String,
    @Json(name = "building_name")val buildingName: String?,
    @Json(name = "city")val city: String?,
    @Json(name = "is_default")val isDefault: Boolean?,
    @Json(name = "country_id")val countryId: String?,
    @Json(name = "postcode")val postcode: String?,
    @Json(name = "street")val street: String?,
    @Json(name = "note")val note: String?,
    @Json(name = "area")val area: String?,
    @Json(name = "coordinates")val coordinates: Coordinates,
    @Json(name = "address_identifier")val addressName: String?,
)
