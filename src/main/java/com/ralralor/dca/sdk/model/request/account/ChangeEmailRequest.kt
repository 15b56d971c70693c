package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * A plain class, not a data class, so equality is by identity and there is no copy().
 */
class ChangeEmailRequest(
    @e_2(name = "email")val email: String?,
)
