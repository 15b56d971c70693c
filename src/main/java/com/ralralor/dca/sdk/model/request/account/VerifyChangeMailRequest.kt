/*
 * Moshi request body carrying one nullable code under the key verification_code.
 */
package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json

class VerifyChangeMailRequest(
  @Json(name = "verification_code") val code: String?
)
