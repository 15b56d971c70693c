package com.ralralor.dca.sdk.model.request.checkout

import com.squareup.moshi.Json as e_2

/**
 * Both the address and the shipment method may be sent as null.
 */
data class SetAddressRequest(
    @e_2(name = "address")
    val address: Address?,
    @e_2(name = "shipmentMethod")
    val shipmentMethod: String?,
)
