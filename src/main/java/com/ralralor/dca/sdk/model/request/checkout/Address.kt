/*
 * Models a delivery address sent as JSON, and maps Kotlin names to server keys that differ from
 * them, such as telephone, building_name, address_identifier and license_plate.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json
import com.ralralor.dca.core.model.Coordinates

/**
 * City, countryId and identifier are non-null, so construction requires them; every other field
 * may be null, and whether nulls appear in the JSON depends on the Moshi configuration.
 * Coordinates are written as a nested object.
 */
data class Address(
    @Json(name = "firstname")
    val firstName: String?,
    @Json(name = "lastname")
    val lastName: String?,
    @Json(name = "telephone")
    val phone: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "building_name")
    val building: String?,
    @Json(name = "city")
    val city: String,
    @Json(name = "country_id")
    val countryId: String,
    @Json(name = "postcode")
    val postCode: String?,
    @Json(name = "street")
    val street: String?,
    @Json(name = "note")
    val note: String?,
    @Json(name = "area")
    val area: String?,
    @Json(name = "coordinates")
    val coordinates: Coordinates?,
    @Json(name = "address_identifier")
    val identifier: String,
    @Json(name = "license_plate")
    val cartPlate: String?,
    @Json(name = "need_cutlery")
    val needCutlery: Boolean?,
    @Json(name = "contactless_delivery")
    val contactlessDelivery: Boolean?
)
