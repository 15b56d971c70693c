/*
 * Delivery date, type and time, each of which may be null.
 */
package com.ralralor.dca.core.model

import java.util.Date

data class DeliveryInformation(
    val deliveryDate: Date?,
    val deliveryType: String?,
    val deliveryTime: String?
)
