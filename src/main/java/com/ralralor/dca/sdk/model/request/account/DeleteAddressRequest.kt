package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * id is a nullable String, labelled "id", and may be null here.
 */
data class DeleteAddressRequest(
    @e_2(name = "id")val id: String?,
)
