/*
 * Holds a customer record that Moshi reads from JSON, mapping snake_case keys such as group_id and
 * default_billing onto camelCase properties. Every field is nullable, and the addresses key holds
 * a nested list of CheckoutAddress objects.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class Customer(
    @Json(name = "id") val id: Int?,
    @Json(name = "group_id") val groupId: Int?,
    @Json(name = "default_billing") val defaultBilling: String?,
    @Json(name = "default_shipping") val defaultShipping: String?,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "updated_at") val updatedAt: String?,
    @Json(name = "created_in") val createdIn: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name = "store_id") val storeId: Int?,
    @Json(name = "website_id") val websiteId: Int?,
    @Json(name = "addresses") val addresses: List<CheckoutAddress>?

)
