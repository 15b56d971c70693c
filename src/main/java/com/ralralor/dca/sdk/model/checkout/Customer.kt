package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable, so a response lacking any key still builds, and callers must handle
 * null everywhere, including the address list.
 */
data class Customer(
    @e_2(name = "id") val id: Int?,
    @e_2(name = "group_id") val groupId: Int?,
    @e_2(name = "default_billing") val defaultBilling: String?,
    @e_2(name = "default_shipping") val defaultShipping: String?,
    @e_2(name = "created_at") val createdAt: String?,
    @e_2(name = "updated_at") val updatedAt: String?,
    @e_2(name = "created_in") val createdIn: String?,
    @e_2(name = "email") val email: String?,
    @e_2(name = "firstname") val firstName: String?,
    @e_2(name = "lastname") val lastName: String?,
    @e_2(name = "store_id") val storeId: Int?,
    @e_2(name = "website_id") val websiteId: Int?,
    @e_2(name = "addresses") val addresses: List<CheckoutAddress>?

)
