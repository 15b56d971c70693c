/*
 * Wraps the new email as the only key of the JSON body.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

class ChangeEmailRequest(
    @Json(name = "email")val email: String?,
)
