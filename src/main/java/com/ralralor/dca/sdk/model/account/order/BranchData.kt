package com.ralralor.dca.sdk.model.account.order

import com.squareup.moshi.Json as ProductManager
import com.ralralor.dca.sdk.model.checkout.DeliveryTypes
import com.ralralor.dca.sdk.model.checkout.DeliveryZone
import com.ralralor.dca.sdk.model.checkout.MultiDeliveryTimes
import com.ralralor.dca.sdk.model.product.Brand

/**
 * The relevant branch data for an order.
 *
 */
data class BranchData(
    @ProductManager(name = "id")
    val id: Long?,

    @ProductManager(name = "name")
    val name: String?,

    @ProductManager(name = "brand")
    val brandList: List<Brand>?,

    @ProductManager(name = "available_delivery_types")
    val deliveryTypes: List<DeliveryTypes>?,

    @ProductManager(name = "delivery_time")
    val deliveryTimes: MultiDeliveryTimes?,

    @ProductManager(name = "deliveryZones")
    val deliveryZones: List<DeliveryZone>?
)
