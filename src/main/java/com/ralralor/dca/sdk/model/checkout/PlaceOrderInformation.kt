package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as JsonName

data class PlaceOrderInformation constructor(
    @JsonName(name = "order_note") val orderNote: String?,
    @JsonName(name = "contactless_delivery") val contactlessDelivery: Boolean?,
    @JsonName(name = "dont_send_cutlery") val dontSendCutlery: Boolean?,
    @JsonName(name = "delivery_type") val deliveryType: String?,
    @JsonName(name = "delivery_asap") val isDeliveryAsap: Boolean?,
    @JsonName(name = "delivery_time") val deliveryTime: String?
)
