package com.ralralor.dca.sdk.model.request.account

import app.reflect.e_2

/**
 * id is a nullable String, labelled "id", and may be null here.
 */
data class DeleteAddressRequest(
    @e_2(name = "id")val id: String?,
)
