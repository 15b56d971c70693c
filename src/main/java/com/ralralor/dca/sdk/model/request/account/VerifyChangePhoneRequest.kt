package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * All fields are non-null. The phone keys are camelCase, while otp_code and log_id are snake_case.
 */
data class VerifyChangePhoneRequest(
    @e_2(name = "oldTelephone") val oldPhone: String,
    @e_2(name = "newTelephone") val newPhone: String,
    @e_2(name = "otp_code") val otp: String,
    @e_2(name = "log_id") val logId: String
)
