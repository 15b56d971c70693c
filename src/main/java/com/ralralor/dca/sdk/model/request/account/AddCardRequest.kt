package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * Every field is nullable. isDefault is labelled "isdefault", unlike "is_default" on addresses.
 */
data class AddCardRequest(
    @e_2(name = "name")val name: String?,
    @e_2(name = "month")val month: String?,
    @e_2(name = "year")val year: String?,
    @e_2(name = "cvc")val cvc: String?,
    @e_2(name = "isdefault")val isDefault: Boolean?,
)
