/*
 * Holds an address read from a JSON payload through Moshi's Json key names, with every property
 * nullable so that absent keys are allowed.
 */
package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json

/**
 * Key names must match the payload exactly, and "postCode" is camelCase unlike the other keys.
 * Street is a list whose entries may also be null.
 */
data class OrderAddress(
    @Json(name = "address_type")
    val addressType: String?,

    @Json(name = "city")
    val city: String?,

    @Json(name = "country_id")
    val countryId: String?,

    @Json(name = "email")
    val email: String?,

    @Json(name = "entity_id")
    val entityId: Long?,

    @Json(name = "firstname")
    val firstName: String?,

    @Json(name = "lastname")
    val lastName: String?,

    @Json(name = "parent_id")
    val parentId: Long?,

    @Json(name = "postCode")
    val postCode: String?,

    @Json(name = "street")
    val street: List<String?>?,

    @Json(name = "telephone")
    val phone: String?
)
