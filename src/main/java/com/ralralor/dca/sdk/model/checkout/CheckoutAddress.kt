package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

/**
 * Holds a checkout address
 */
data class CheckoutAddress(
        @Json(name = "id")
        val id: Long?,
        @Json(name = "region_id")
        val regionId: Long?,
        @Json(name = "region_code")
        val regionCode: String?,
        @Json(name = "customer_id")
        val customerId: String?,
        @Json(name = "firstname")
        val firstName: String?,
        @Json(name = "lastname")
        val lastName: String?,
        @Json(name = "telephone")
        val phone: String?,
        @Json(name  = "city")
        val city: String?,
        @Json(name = "country_id")
        val countryId: String?,
        @Json(name = "postcode")
        val postCode: String?,
        @Json(name = "street")
        val street: List<String>?,
        @Json(name = "email")
        val email: String?,
        @Json(name = "same_as_billing")
        val sameAsBilling: Int?,
        @Json(name = "save_in_address_book")
        val saveInAddressBook: Int?
)
