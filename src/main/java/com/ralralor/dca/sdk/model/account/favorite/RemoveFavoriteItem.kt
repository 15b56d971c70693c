/*
 * Result for one removed item: its id, product name and a nullable status flag.
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json

data class RemoveFavoriteItem(

    @Json(name = "item_id")
    val itemId: String?,

    @Json(name = "product_name")
    val productName: String?,

    @Json(name = "status")
    val status: Boolean?
)
