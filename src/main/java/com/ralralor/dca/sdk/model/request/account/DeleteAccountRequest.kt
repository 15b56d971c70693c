/*
 * Carries a password and an otp for deleting the account; both default to null, so a caller can
 * pass just one.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class DeleteAccountRequest(
    @Json(name = "password")val password: String? = null,
    @Json(name = "otp")val otp: String? = null,
)
