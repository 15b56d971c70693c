package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as JsonName
import com.ralralor.dca.core.model.Coordinates

/**
 * Delivery address body. Only city, countryId and identifier are non-null. Some Kotlin names
 * differ from their JSON keys: phone is sent as telephone, cartPlate as license_plate, identifier
 * as address_identifier.
 */
data class Address(
    @JsonName(name = "firstname")
    val firstName: String?,
    @JsonName(name = "lastname")
    val lastName: String?,
    @JsonName(name = "telephone")
    val phone: String?,
    @JsonName(name = "email")
    val email: String?,
    @JsonName(name = "building_name")
    val building: String?,
    @JsonName(name = "city")
    val city: String,
    @JsonName(name = "country_id")
    val countryId: String,
    @JsonName(name = "postcode")
    val postCode: String?,
    @JsonName(name = "street")
    val street: String?,
    @JsonName(name = "note")
    val note: String?,
    @JsonName(name = "area")
    val area: String?,
    @JsonName(name = "coordinates")
    val coordinates: Coordinates?,
    @JsonName(name = "address_identifier")
    val identifier: String,
    @JsonName(name = "license_plate")
    val cartPlate: String?,
    @JsonName(name = "need_cutlery")
    val needCutlery: Boolean?,
    @JsonName(name = "contactless_delivery")
    val contactlessDelivery: Boolean?
)
