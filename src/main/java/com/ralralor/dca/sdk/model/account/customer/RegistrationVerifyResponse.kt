/*
 * Carries one nullable success flag, where null means the key was missing or null, unlike false.
 */
package com.ralralor.dca.sdk.model.account.customer

import com.squareup.moshi.Json

data class RegistrationVerifyResponse(
    @Json(name = "success") val success: Boolean?
)
