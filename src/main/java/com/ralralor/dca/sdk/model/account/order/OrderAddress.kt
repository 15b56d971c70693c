package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as FieldName

/**
 * The keys mix naming styles, such as "postCode" next to "country_id", and must stay exact. Both
 * the street list and its entries may be null.
 */
data class OrderAddress(
    @FieldName(name = "address_type")
    val addressType: String?,

    @FieldName(name = "city")
    val city: String?,

    @FieldName(name = "country_id")
    val countryId: String?,

    @FieldName(name = "email")
    val email: String?,

    @FieldName(name = "entity_id")
    val entityId: Long?,

    @FieldName(name = "firstname")
    val firstName: String?,

    @FieldName(name = "lastname")
    val lastName: String?,

    @FieldName(name = "parent_id")
    val parentId: Long?,

    @FieldName(name = "postCode")
    val postCode: String?,

    @FieldName(name = "street")
    val street: List<String?>?,

    @FieldName(name = "telephone")
    val phone: String?
)
