/*
 * Sends the current and new passwords; password is written under the currentPassword key.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

data class ChangePasswordRequest (
    @Json(name = "currentPassword")val password: String,
    @Json(name = "newPassword")val newPassword: String
)
