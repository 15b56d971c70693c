package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * phone holds the old number, labelled "oldTelephone", and newPhone is labelled "newTelephone".
 */
data class ChangePhoneRequest (
    @e_2(name = "oldTelephone")val phone: String,
    @e_2(name = "newTelephone")val newPhone: String
)
