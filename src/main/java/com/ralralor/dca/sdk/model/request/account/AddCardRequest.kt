/*
 * Holds the card details for adding a card, all nullable; isDefault is written under the key
 * isdefault, with no underscore.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class AddCardRequest(
    @Json(name = "name")val name: String?,
    @Json(name = "month")val month: String?,
    @Json(name = "year")val year: String?,
    @Json(name = "cvc")val cvc: String?,
    @Json(name = "isdefault")val isDefault: Boolean?,
)
