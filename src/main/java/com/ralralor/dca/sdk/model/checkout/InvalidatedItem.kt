/*
 * Moshi model of an invalidated item, flagging whole-item unavailability and listing unavailable
 * options; key product_name fills productName.
 */
package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json

data class InvalidatedItem(
    @Json(name = "sku")
    val sku: String?,
    @Json(name = "itemUnavailable")
    val isItemUnavailable: Boolean?,
    @Json(name = "unavailableOptions")
    val unavailableOptions: List<UnavailableOption>?,
    @Json(name = "product_name")
    val productName: String?
)
