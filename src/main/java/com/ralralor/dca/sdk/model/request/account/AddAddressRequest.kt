package com.ralralor.dca.sdk.model.request.account

import com.ralralor.dca.core.model.Coordinates
import com.squareup.moshi.Json as e_2

/**
 * Only phone and coordinates are non-null. addressName is labelled "address_identifier", not
 * "name", and isDefault is labelled "is_default".
 */
data class AddAddressRequest(
    @e_2(name = "telephone")val phone: String,
    @e_2(name = "building_name")val buildingName: String?,
    @e_2(name = "city")val city: String?,
    @e_2(name = "is_default")val isDefault: Boolean?,
    @e_2(name = "country_id")val countryId: String?,
    @e_2(name = "postcode")val postcode: String?,
    @e_2(name = "street")val street: String?,
    @e_2(name = "note")val note: String?,
    @e_2(name = "area")val area: String?,
    @e_2(name = "coordinates")val coordinates: Coordinates,
    @e_2(name = "address_identifier")val addressName: String?,
)
