package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as ApiName

/**
 * Holds a checkout address
 */
data class CheckoutAddress(
        @ApiName(name = "id")
        val id: Long?,
        @ApiName(name = "region_id")
        val regionId: Long?,
        @ApiName(name = "region_code")
        val regionCode: String?,
        @ApiName(name = "customer_id")
        val customerId: String?,
        @ApiName(name = "firstname")
        val firstName: String?,
        @ApiName(name = "lastname")
        val lastName: String?,
        @ApiName(name = "telephone")
        val phone: String?,
        @ApiName(name  = "city")
        val city: String?,
        @ApiName(name = "country_id")
        val countryId: String?,
        @ApiName(name = "postcode")
        val postCode: String?,
        @ApiName(name = "street")
        val street: List<String>?,
        @ApiName(name = "email")
        val email: String?,
        @ApiName(name = "same_as_billing")
        val sameAsBilling: Int?,
        @ApiName(name = "save_in_address_book")
        val saveInAddressBook: Int?
)
