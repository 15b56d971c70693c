/*
 * Names the address to delete by its id, a nullable string sent under id.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class DeleteAddressRequest(
    @Json(name = "id")val id: String?,
)
