package com.ralralor.dca.sdk.model.checkout

import com.squareup.moshi.Json as e_2

/**
 * Every field may be null. A null isItemUnavailable is kept as null and never treated as false.
 */
data class InvalidatedItem(
    @e_2(name = "sku")
    val sku: String?,
    @e_2(name = "itemUnavailable")
    val isItemUnavailable: Boolean?,
    @e_2(name = "unavailableOptions")
    val unavailableOptions: List<UnavailableOption>?,
    @e_2(name = "product_name")
    val productName: String?
)
