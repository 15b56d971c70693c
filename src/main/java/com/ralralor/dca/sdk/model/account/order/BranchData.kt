package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json
import com.ralralor.dca.sdk.model.checkout.DeliveryTypes
import com.ralralor.dca.sdk.model.checkout.DeliveryZone
import com.ralralor.dca.sdk.model.checkout.MultiDeliveryTimes
import com.ralralor.dca.sdk.model.product.Brand

/**
 * The relevant branch data for an order.
 *
 */
data class BranchData(
    @Json(name = "id")
    val id: Long?,

    @Json(name = "name")
    val name: String?,

    @Json(name = "brand")
    val brandList: List<Brand>?,

    @Json(name = "available_delivery_types")
    val deliveryTypes: List<DeliveryTypes>?,

    @Json(name = "delivery_time")
    val deliveryTimes: MultiDeliveryTimes?,

    @Json(name = "deliveryZones")
    val deliveryZones: List<DeliveryZone>?
)
