/*
 * Sends a nullable address together with a nullable shipment method.
 */
package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json

data class SetAddressRequest(
    @Json(name = "address")
    val address: Address?,
    @Json(name = "shipmentMethod")
    val shipmentMethod: String?,
)
