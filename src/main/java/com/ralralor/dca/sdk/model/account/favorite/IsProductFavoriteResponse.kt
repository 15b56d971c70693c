/*
 * Reply pairing a boolean result with a wish-list item id, both possibly null.
 */
package com.ralralor.dca.sdk.model.account.favorite

import com.squareup.moshi.Json

data class IsProductFavoriteResponse(

    @Json(name = "result")
    val result: Boolean?,

    @Json(name = "wishlist_item_id")
    val wishListItemId: String?,
)
