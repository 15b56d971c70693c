package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2
import com.ralralor.dca.core.model.Coordinates

/**
 * The property name carries the "firstname" key, and lastName carries "lastname". Coordinates is
 * the only non-nullable field, so every instance must supply it.
 */
data class EditAddressRequest(
    @e_2(name = "id")
    val id: String?,
    @e_2(name = "firstname")
    val name: String?,
    @e_2(name = "lastname")
    val lastName: String?,
    @e_2(name = "telephone")
    val phone: String?,
    @e_2(name = "building_name")
    val buildingName: String?,
    @e_2(name = "city")
    val city: String?,
    @e_2(name = "is_default")
    val isDefault: Boolean?,
    @e_2(name = "country_id")
    val countryId: String?,
    @e_2(name = "postcode")
    val postcode: String?,
    @e_2(name = "street")
    val street: String?,
    @e_2(name = "note")
    val note: String?,
    @e_2(name = "area")
    val area: String?,
    @e_2(name = "coordinates")
    val coordinates: Coordinates,
    @e_2(name = "address_identifier")
    val addressIdentifier: String?
)
