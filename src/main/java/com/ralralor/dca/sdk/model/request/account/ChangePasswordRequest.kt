package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * password is labelled "currentPassword". Both values are required, non-null Strings.
 */
data class ChangePasswordRequest (
    @e_2(name = "currentPassword")val password: String,
    @e_2(name = "newPassword")val newPassword: String
)
