package com.ralralor.dca.sdk.model.request.account

import com.squareup.moshi.Json as e_2

/**
 * A plain class, so equality is by reference and toString is not generated.
 */
class VerifyChangeMailRequest(
  @e_2(name = "verification_code") val code: String?
)
