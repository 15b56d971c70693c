/*
 * Moshi model for the optional extras of an order, such as a note, the cutlery and contactless
 * choices, and the delivery slot.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class PlaceOrderInformation constructor(
    @Json(name = "order_note") val orderNote: String?,
    @Json(name = "contactless_delivery") val contactlessDelivery: Boolean?,
    @Json(name = "dont_send_cutlery") val dontSendCutlery: Boolean?,
    @Json(name = "delivery_type") val deliveryType: String?,
    @Json(name = "delivery_asap") val isDeliveryAsap: Boolean?,
    @Json(name = "delivery_time") val deliveryTime: String?
)
