/*
 * Sends the old and new numbers under the camelCase keys oldTelephone and newTelephone.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class ChangePhoneRequest (
    @Json(name = "oldTelephone")val phone: String,
    @Json(name = "newTelephone")val newPhone: String
)
